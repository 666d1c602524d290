/*
 * Helpers for a program guide whose data is a list of groups, each a list of Program entries,
 * always scanned group by group and item by item. The lookups find the program airing now, the
 * ones just before and after a given program, and a program's position in a flat sequence that
 * gives each group one extra slot. Start and end strings are read with the yyyy-MM-dd'T'HH:mm
 * pattern: in GMT+3 for the current-time lookups, and in the device's zone elsewhere. The other
 * helpers turn yyyyMMdd day numbers and those time strings into labels from string resources.
 * Failures are caught inside the methods and become an empty string, null or a count rather than
 * an exception.
 */
package app.guide;

import android.content.Context;
import android.util.Log;

import com.app.tv.mediacasttv.R;
import com.app.tv.mediacasttv.model.Program;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ScheduleUtils {
    /**
     * Matches by id and returns the slot that a group's extra slot before its items would leave.
     * Example: with groups of 2 and 3 items and the target first in the second group, the first
     * group counts 0 to 2, its extra slot makes 3, and the match returns 3+1 = 4.
     */
    public static int indexOfProgram(ArrayList<ArrayList<Program>> chanelDatas,Program program){
        int index = 0;
        try {
            for(int i=0;i<chanelDatas.size();i++){
                for(int x=0;x<chanelDatas.get(i).size();x++){
                    if(chanelDatas.get(i).get(x).getId().equals(program.getId())){
                        return index+1;
                    }
                    index++;
                }
                // every group takes one extra position
                index++;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Reached when no id matches, which gives the item count plus twice the group count. It is
        // also reached after an exception, which gives the count so far plus the group count.
        return index+chanelDatas.size();
    }

    public static String formatDate(Context context,int date) {
        String formatteddate = "";
        try {
            // The int's decimal digits are parsed as yyyyMMdd in the device's zone; a value the
            // pattern can't read leaves the result empty.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date selecteddate = formatter.parse(String.valueOf(date));
            Calendar cal = Calendar.getInstance();
            // Only the day of the year is compared, so the same day in another year is also
            // labelled as today. Today is the broadcast zone's (GMT+3), as the schedule's days are.
            int nowday = Calendar.getInstance(TimeZone.getTimeZone("GMT+3")).get(Calendar.DAY_OF_YEAR);
            cal.setTime(selecteddate);
            int selectedday = cal.get(Calendar.DAY_OF_YEAR);
            int weekday = cal.get(Calendar.DAY_OF_WEEK);
            int daydate = cal.get(Calendar.DAY_OF_MONTH);
            int monthdate = cal.get(Calendar.MONTH);
            // The result is the day label, a comma, the day of the month and the month name;
            // Calendar.MONTH is zero-based, which is what getMonthName expects.
            formatteddate = getDayName(context,weekday,nowday==selectedday) + ", " + daydate + " " + getMonthName(context,monthdate);
        }catch (Exception e){
        }
        return formatteddate;
    }

    public static String getDayName(Context context,int dayNumber,boolean today) {
        String daylabel = "";
        try {
            // The today label replaces the weekday name; a dayNumber outside Calendar's SUNDAY to
            // SATURDAY values leaves the result empty.
            if(today) {
                daylabel = context.getResources().getString(R.string.today);
            }else{
                switch (dayNumber){
                    case Calendar.MONDAY:daylabel = context.getResources().getString(R.string.monday);break;
                    case Calendar.TUESDAY:daylabel = context.getResources().getString(R.string.tuesday);break;
                    case Calendar.WEDNESDAY:daylabel = context.getResources().getString(R.string.wednesday);break;
                    case Calendar.THURSDAY:daylabel = context.getResources().getString(R.string.thursday);break;
                    case Calendar.FRIDAY:daylabel = context.getResources().getString(R.string.friday);break;
                    case Calendar.SATURDAY:daylabel = context.getResources().getString(R.string.saturday);break;
                    case Calendar.SUNDAY: daylabel = context.getResources().getString(R.string.sunday);break;
                }
            }
        }catch (Exception e){
        }
        return daylabel;
    }

    public static Program getCurrentProgram(Context context,ArrayList<ArrayList<Program>> chanelDatas) {
        try {
            Log.e("qqqqq",TimeZone.getDefault().getRawOffset()+"  ");
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            // Schedule times are the broadcast zone's (GMT+3), so the parser reads them in the
            // zone of that calendar, whatever the device's zone.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+3"));
            formatter.setTimeZone(cal.getTimeZone());
            long timeinmillis = System.currentTimeMillis();
            // This is the current instant; the calendar's zone changes only how the schedule
            // strings are parsed, not this value.
            Date time = new Date(cal.getTimeInMillis());
            // The first program in scan order that starts at or before now and ends after now
            // wins, so overlapping entries resolve to the one scanned first.
            for (int x = 0; x < chanelDatas.size(); x++) {
                for (int y = 0; y < chanelDatas.get(x).size(); y++) {
                    Program program = chanelDatas.get(x).get(y);
                    Date start = formatter.parse(program.getStart());
                    Date end = formatter.parse(program.getEnd());
                    if (start.compareTo(time) <= 0 && time.compareTo(end) < 0) {
                        Log.e("qqqq",timeinmillis+"    "+cal.getTimeInMillis()+"    "+time.getDate()+"    "+time.getHours()+"    "+time.getMinutes()+"  "+program.getTitle()+"   "+program.getStart()+"   "+program.getEnd());
                        return program;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when no program covers now, or when any start or end string fails to parse, because
        // the exception ends the whole scan.
        return null;

    }

    /**
     * Same scan as getCurrentProgram, but it counts slots: each program is one and each finished
     * group adds one. The match gets no +1 as in indexOfProgram, so with groups of 2 and 3 and the
     * match first in the second group it returns 3. Here the start must be strictly before now.
     */
    public static int getCurrentProgramIndex(Context context,ArrayList<ArrayList<Program>> chanelDatas) {
            int index = 0;
            try {
                TimeZone.getDefault();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
                Calendar.getInstance();
                Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("GMT+3"));
                formatter.setTimeZone(cal.getTimeZone());
                System.currentTimeMillis();
                Date time = new Date(cal.getTimeInMillis());

                for (int x = 0; x < chanelDatas.size(); x++) {
                    for (int y = 0; y < chanelDatas.get(x).size(); y++) {
                        Program program = chanelDatas.get(x).get(y);
                        Date start = formatter.parse(program.getStart());
                        Date end = formatter.parse(program.getEnd());
                        if (start.compareTo(time) < 0 && time.compareTo(end) < 0) {
                            return index;
                        }
                        index++;
                    }
                    index++;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // With no match this is the item count plus the group count; after an exception it is
            // the count reached so far.
            return index;
    }

    /**
     * monthNumber uses Calendar's zero-based months, with JANUARY as 0; any other value gives an
     * empty string.
     */
    public static String getMonthName(Context context,int monthNumber){
        String monthname = "";
        try {
            switch (monthNumber) {
                case Calendar.JANUARY:monthname = context.getResources().getString(R.string.january); break;
                case Calendar.FEBRUARY: monthname = context.getResources().getString(R.string.february); break;
                case Calendar.MARCH: monthname = context.getResources().getString(R.string.march); break;
                case Calendar.APRIL: monthname = context.getResources().getString(R.string.april); break;
                case Calendar.MAY: monthname = context.getResources().getString(R.string.may); break;
                case Calendar.JUNE: monthname = context.getResources().getString(R.string.june); break;
                case Calendar.JULY: monthname = context.getResources().getString(R.string.july); break;
                case Calendar.AUGUST: monthname = context.getResources().getString(R.string.august); break;
                case Calendar.SEPTEMBER: monthname = context.getResources().getString(R.string.september); break;
                case Calendar.OCTOBER: monthname = context.getResources().getString(R.string.october); break;
                case Calendar.NOVEMBER: monthname = context.getResources().getString(R.string.november); break;
                case Calendar.DECEMBER: monthname = context.getResources().getString(R.string.december); break;
            }
        }catch (Exception e){

        }
        return monthname;
    }

    public static Program getNextProgram(ArrayList<ArrayList<Program>> chanelDatas,Program currentProgram){
        try {
            // Parses in the device's default zone, unlike the current-time lookups; both sides use
            // that zone, so only their order matters.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Calendar cal = Calendar.getInstance();
            Date currentProgramEnd = formatter.parse(currentProgram.getEnd());
            for (int x = 0; x < chanelDatas.size(); x++) {
                for (int y = 0; y < chanelDatas.get(x).size(); y++) {
                    Program program = chanelDatas.get(x).get(y);
                    Date programStart = formatter.parse(program.getStart());
                    Date programEnd = formatter.parse(program.getEnd());
                    // Returns the first program in scan order that starts at or after the current
                    // one's end, which is the following program only when the data is in time
                    // order. A null currentProgram throws at getEnd and yields null.
                    if(programStart.compareTo(currentProgramEnd)>=0){
                        Log.d("NEXT",chanelDatas.get(x).get(y).getTitle());
                        return program;
                    }
                }
            }
        }catch (Exception e){
        }
        return null;
    }

    public static Program getPreviousProgram(ArrayList<ArrayList<Program>> chanelDatas,Program currentProgram){
        try {
            // With no current program, the one just before the program whose status is "current"
            // is returned, found as for any other program, so it may lie in the group before.
            if(currentProgram==null){
                for (int x = 0; x < chanelDatas.size(); x++) {
                    for (int y = 0; y < chanelDatas.get(x).size(); y++) {
                        Program program = chanelDatas.get(x).get(y);
                        if(program.getStatus().equals("current")){
                            return getPreviousProgram(chanelDatas, program);
                        }
                    }
                }
            }
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
            Calendar cal = Calendar.getInstance();
            // If currentProgram is still null here because no program has status current, getStart
            // throws and the catch returns null; a null status also ends in null.
            Date currentProgramstart = formatter.parse(currentProgram.getStart());
            // Scans backward from the last group's last program and returns the first one starting
            // strictly before the current start, which is the one just before it when the data is
            // in time order.
            for (int x = chanelDatas.size()-1; x >= 0; x--) {
                for (int y = chanelDatas.get(x).size()-1; y >= 0; y--) {
                    Program program = chanelDatas.get(x).get(y);
                    Date programStart = formatter.parse(program.getStart());
                    Date programEnd = formatter.parse(program.getEnd());
                    if(programStart.compareTo(currentProgramstart)<0){
                        Log.d("PREVIOUS",chanelDatas.get(x).get(y).getTitle());
                        return chanelDatas.get(x).get(y);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String formatTime(Context context, String time) {
        String formattedTime = "";
        Calendar cal = Calendar.getInstance();
        try {
           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm");
           Date date = formatter.parse(time);
            // Both formats use the device zone, so the hour and minute digits pass through
            // unchanged; an unparseable string gives an empty result.
            formattedTime = new SimpleDateFormat("HH:mm").format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedTime;
    }
}
