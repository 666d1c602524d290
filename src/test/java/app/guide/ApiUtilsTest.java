package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.prefs.PrefsUtils;

import com.app.tv.mediacasttv.App;
import com.app.tv.mediacasttv.api.ApiService;
import com.app.tv.mediacasttv.model.DataAccess;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void requestCarriesStoredTokenAndAnswersOnMainThread() throws Exception {
        PrefsUtils.saveString(context, "TokenAuthKey", "token-1");
        AtomicReference<String> header = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            header.set(exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"left\":5}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            ApiService service = App.coreRetrofit.newBuilder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/").build()
                    .create(ApiService.class);
            AtomicReference<Thread> callbackThread = new AtomicReference<>();
            service.getAccess(ApiUtils.getAuthToken(context)).enqueue(new Callback<DataAccess>() {
                @Override
                public void onResponse(Call<DataAccess> call, Response<DataAccess> response) {
                    callbackThread.set(Thread.currentThread());
                }

                @Override
                public void onFailure(Call<DataAccess> call, Throwable t) {
                    callbackThread.set(Thread.currentThread());
                }
            });
            for (int i = 0; i < 500 && callbackThread.get() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Looper.getMainLooper().getThread(), callbackThread.get());
            assertEquals("token-1", header.get());
            assertEquals("token-1", ApiUtils.getHeaders(context).get("Authorization"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void guestSendsNoAuthorization() {
        assertNull(ApiUtils.getAuthToken(context));
        assertTrue(ApiUtils.getHeaders(context).isEmpty());
    }

    @Test
    public void errorBodyIsParsedIntoItsMessage() {
        Response<DataAccess> failed = Response.error(404, ResponseBody.create(
                MediaType.get("application/json"), "{\"status\":\"error\",\"error\":\"subscription.not.found\"}"));
        assertEquals("subscription.not.found", ApiUtils.parseError(App.coreRetrofit, failed).getError());

        // A reply without an error body, or not in that form, gives no message.
        assertNull(ApiUtils.parseError(App.coreRetrofit, Response.success(new DataAccess())).getError());
        Response<DataAccess> html = Response.error(502, ResponseBody.create(MediaType.get("text/html"), "<html>"));
        assertNull(ApiUtils.parseError(App.coreRetrofit, html).getError());
    }

    @Test
    public void newSessionDropsTheStoredPlan() {
        PrefsUtils.saveString(context, "PlanName", "maximum");
        PrefsUtils.saveString(context, "PlanDaysLeft", "30");
        ApiUtils.refreshSession(context);
        // The screens fetch the plan again when they read "null".
        assertEquals("null", PrefsUtils.getString(context, "PlanName"));
        assertEquals("null", PrefsUtils.getString(context, "PlanDaysLeft"));
    }
}
