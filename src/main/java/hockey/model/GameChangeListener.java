package hockey.model;

import java.util.EventListener;

/**
 * Interface for listeners that are told about a new game
 **/

public interface GameChangeListener extends EventListener
{
  public void setGame(Game game);
  // Called with the new game
}
