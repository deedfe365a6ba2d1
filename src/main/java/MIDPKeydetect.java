/*
 * Shows which key the user works on a phone: on first start it builds a full-screen canvas, and
 * each key press, release or repeat stores the key code, the platform's name for the key and its
 * game-action or number-key mapping, then repaints. paint only reads the fields that the key
 * handlers and recordKey write. Pressing the 0 key ends the MIDlet instead of being recorded.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class MIDPKeydetect extends MIDlet {
   public static Display display; 
   public boolean firstStart =true;
   public  Canvas canvas =null;

public void startApp(){

        if (firstStart){
            firstStart = false;
            display = Display.getDisplay(this);
            canvas = new Canvas()
               {
                  // Stays true until the first recordKey call; while it is true, paint draws only
                  // the two prompt lines.
                  public boolean noKey = true;
                  public String event = "";
                  public String mapping = "";
                  public String label = "";
                  public int keyCode = 0;
                  public Font font;

                  {
                     font =
                        Font.getFont(
                           Font.FACE_PROPORTIONAL,
                           Font.STYLE_PLAIN,
                           Font.SIZE_SMALL);

                     // Set in the instance initializer, so the canvas covers the whole screen from
                     // construction.
                     setFullScreenMode(true);
                  }

                  // Returns the game action for the key, or the key code itself if it has none
                  private int gameAction(int keyCode)
                  {
                     int action = 0;

                     // getGameAction throws IllegalArgumentException for a code the device calls
                     // invalid; catching it leaves action at 0, so the raw key code is returned.
                     try
                     {
                        action = getGameAction(keyCode);
                     }
                     catch (IllegalArgumentException e)
                     {
                     }

                     if (action != 0)
                     {
                        return action;
                     }

                     // Game actions are small values, while number, star and pound key codes are
                     // their characters' codes. A returned key code therefore cannot match a
                     // game-action case. For example, if the device gives key 5 no game action,
                     // its code KEY_NUM5 comes back and gameActionName names it KEY_NUM5.
                     return keyCode;
                  }

                  public final String gameActionName(int gameAction)
                  {
                     switch (gameAction)
                     {
                        case UP:
                           return "UP";

                        case DOWN:
                           return "DOWN";

                        case LEFT:
                           return "LEFT";

                        case RIGHT:
                           return "RIGHT";

                        case FIRE:
                           return "FIRE";

                        case GAME_A:
                           return "GAME_A";

                        case GAME_B:
                           return "GAME_B";

                        case GAME_C:
                           return "GAME_C";

                        case GAME_D:
                           return "GAME_D";

                        case Canvas.KEY_STAR:
                           return "KEY_STAR";

                        case Canvas.KEY_POUND:
                           return "KEY_POUND";

                        case Canvas.KEY_NUM0:
                           return "KEY_NUM0";

                        case Canvas.KEY_NUM1:
                           return "KEY_NUM1";

                        case Canvas.KEY_NUM2:
                           return "KEY_NUM2";

                        case Canvas.KEY_NUM3:
                           return "KEY_NUM3";

                        case Canvas.KEY_NUM4:
                           return "KEY_NUM4";

                        case Canvas.KEY_NUM5:
                           return "KEY_NUM5";

                        case Canvas.KEY_NUM6:
                           return "KEY_NUM6";

                        case Canvas.KEY_NUM7:
                           return "KEY_NUM7";

                        case Canvas.KEY_NUM8:
                           return "KEY_NUM8";

                        case Canvas.KEY_NUM9:
                           return "KEY_NUM9";
                     }

                     // Reached for key codes that are neither a game action nor one of the twelve
                     // standard keys, such as device-specific soft keys.
                     return "<none>";
                  }

                  public final String getKeyName(int keyCode)
                  {
                     try
                     {
                        // The platform throws IllegalArgumentException for an invalid code;
                        // returning a placeholder instead keeps recordKey from failing mid-update.
                        return super.getKeyName(keyCode);
                     }
                     catch (IllegalArgumentException e)
                     {
                        return "<unknown>";
                     }
                  }

                  // Sets every field that paint reads for the key. The caller must set event first
                  // and call repaint afterwards.
                  public final void recordKey(int keyCode)
                  {
                     noKey    = false;
                     this.keyCode = keyCode;
                     label    = getKeyName(keyCode);
                     mapping = gameActionName(gameAction(keyCode));
                  }

                  public final void paint(Graphics g)
                  {
                     // Clear the background
                     g.setColor(0xffffff);
                     g.fillRect(0, 0, getWidth(), getHeight());

                     g.setColor(0x000000);
                     g.setFont(font);

                     int fontHeight = font.getHeight();
                     int y = 0;

                     // The y += 5 inside the call puts the prompt at y = 5. With a 12-pixel font,
                     // the key lines land at 22, 34 and 46, the event line at 63 and the quit hint
                     // at 80. With no key yet, the quit hint lands at 39.
                     g.drawString("Press any key...", 5, y += 5, Graphics.TOP | Graphics.LEFT);

                     y += fontHeight + 5;

                     if (!noKey)
                     {
                        g.drawString("Keycode: " + keyCode, 5, y, Graphics.TOP | Graphics.LEFT);

                        y += fontHeight;
                        g.drawString("Label: " + label, 5, y, Graphics.TOP | Graphics.LEFT);

                        y += fontHeight;
                        g.drawString("Mapping: " + mapping, 5, y, Graphics.TOP | Graphics.LEFT);

                        y += fontHeight + 5;
                        g.drawString("Event: " + event, 5, y, Graphics.TOP | Graphics.LEFT);
                     }

                     y += fontHeight + 5;
                     g.drawString("Press 0 to quit.", 5, y, Graphics.TOP | Graphics.LEFT);
                  }

                  public final void keyPressed(int keyCode)
                  {
                     // Quit the application if the '0' key is pressed
                     if (keyCode == Canvas.KEY_NUM0)
                     {
                        // notifyDestroyed ends the MIDlet without the platform calling destroyApp,
                        // and the 0 key is never recorded.
                        notifyDestroyed();
                     }
                     else
                     {
                        event = "pressed";
                        recordKey(keyCode);
                        repaint();
                     }
                  }

                  public final void keyReleased(int keyCode)
                  {
                     event = "released";
                     recordKey(keyCode);
                     repaint();
                  }

                  // The platform only delivers repeats on devices where hasRepeatEvents is true,
                  // so on other devices "repeated" never appears.
                  public final void keyRepeated(int keyCode)
                  {
                     event = "repeated";
                     recordKey(keyCode);
                     repaint();
                  }
                };
        }
        display.setCurrent(canvas);
    }
    public void pauseApp(){}
    /**
     * Empty because the canvas holds nothing to release, and the quit path above skips this method
     * anyway.
     */
    public void destroyApp(boolean unconditional){}
}
