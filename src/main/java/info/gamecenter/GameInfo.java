/*
 * Plain holder for a game's title and summary text; both fields start out null.
 */
package info.gamecenter;

public final class GameInfo {

      public String title;

      public String summary;
      
      public GameInfo(){}
}
