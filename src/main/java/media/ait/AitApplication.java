/*
 * Holds one decoded application entry, a control code and a URL, as immutable metadata that can be
 * written to and rebuilt from a Parcel.
 */
package media.ait;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;

/** Represents an AIT application. */
public final class AitApplication implements Metadata.Entry {

  public final int controlCode;
  public final String url;

  public AitApplication(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  // Parcelable implementation

  @Override
  public int describeContents() {
    // Holds no file descriptors, so no special content flags.
    return 0;
  }

  @Override
  public String toString() {
    return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The URL is written before the control code, and createFromParcel must read them in that same
    // order.
    dest.writeString(url);
    dest.writeInt(controlCode);
  }

  public static final Parcelable.Creator<AitApplication> CREATOR =
      new Parcelable.Creator<AitApplication>() {

        @Override
        public AitApplication createFromParcel(Parcel in) {
          // A null URL in the parcel makes checkNotNull throw instead of producing an entry.
          String url = Assertions.checkNotNull(in.readString());
          int controlCode = in.readInt();
          return new AitApplication(controlCode, url);
        }

        @Override
        public AitApplication[] newArray(int size) {
          return new AitApplication[size];
        }
      };
}
