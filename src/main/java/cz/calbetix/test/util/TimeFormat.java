package cz.calbetix.test.util;

public abstract class TimeFormat {
   // Formats milliseconds as minutes:seconds with two-digit seconds
   public static final String formatDuration(long ms) {
      // Partial seconds are dropped and minutes never wrap into hours, e.g. 125999 ms gives
      // "2:05".
      int seconds = (int)(ms / 1000);
      int minutes = seconds / 60;
      seconds %= 60;
      return seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
   }
}
