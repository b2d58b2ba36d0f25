package Build390.Internal.installer.general;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Utilities 
  {
    
    
    /**
     *  Constructs a timestamp in YYYYMMDDhhmmss format
     *   @returns String timeStamp
     */
    public static String getTimeStamp()
    {
        String timeStamp = null;
        GregorianCalendar greg = new GregorianCalendar();
        int month = greg.get(Calendar.MONTH);
        // Calendar.MONTH starts at 0, so January becomes 1.
        month++;
        
        timeStamp = Integer.toString((greg.get(Calendar.YEAR)));
        timeStamp += appendStartingZero(month);
        timeStamp += appendStartingZero(greg.get(Calendar.DAY_OF_MONTH));
        
        /** 
          *  The Calendar.HOUR value is in 12 hour cycle.
          *  Check if it is am or pm and convert it to 24 hour cycle
          *  by adding 12 if it is pm (6pm becomes 18).
          */
        int hour = greg.get(Calendar.HOUR);
        switch(greg.get(Calendar.AM_PM))
        {
            case Calendar.AM:
                timeStamp += appendStartingZero(hour);
                break;
            case Calendar.PM:
                // No zero padding is needed here, since the result is 12 to 23. Noon reads HOUR 0
                // with PM and gives 12.
                timeStamp += Integer.toString(hour + 12);
                break;
            default:
                break;
        }
        
        timeStamp += appendStartingZero(greg.get(Calendar.MINUTE));
        timeStamp += appendStartingZero(greg.get(Calendar.SECOND));
       
       return timeStamp;
    }
    
    
    private static String appendStartingZero(int value)
    {
        String s;
        
        // Pads one digit to two, e.g. 7 becomes "07". Values of 100 and above are not trimmed.
        if(value < 10)
            s = "0"+Integer.toString(value);
        else
            s = Integer.toString(value);
        
        return s;
    }
}
