/*
 * Tests run the MIDlet headlessly and check what its canvas draws. The start method launches it
 * and polls until a screen is current, keeping the access and display objects that every test then
 * uses. lines() paints the current screen into a Graphics stub that keeps only the drawn strings,
 * in order. Tests send key events through the display, then poll before asserting, because the
 * effects appear on the emulator thread.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MIDPKeydetect in MicroEmulator with no window, and reads what its canvas draws.
 */
public class MIDPKeydetectTest
{
   private static final String PROMPT = "Press any key...";
   private static final String QUIT = "Press 0 to quit.";

   private MIDletAccess access;
   private DisplayAccess display;

   // Start and key events run on the emulator's own thread, so each wait polls for their effect.
   @Before
   public void start() throws Exception
   {
      Headless.main(new String[] { "MIDPKeydetect" });

      // Allows up to 100 tries 50 ms apart, about five seconds; access and display stay null until
      // the MIDlet is running.
      for (int i = 0; i < 100; i++)
      {
         access = MIDletBridge.getMIDletAccess();
         display = access == null ? null : access.getDisplayAccess();

         if (display != null && display.getCurrent() != null)
         {
            return;
         }
         Thread.sleep(50);
      }
      fail("MIDlet shows no screen");
   }

   // The strings the current canvas draws, in order
   private List<String> lines()
   {
      final List<String> lines = new ArrayList<String>();

      // Only drawString records anything; colour, font and fill calls do nothing, so results
      // depend only on text order.
      display.paint(new Graphics()
         {
            public void drawString(String s, int x, int y, int anchor)
            {
               lines.add(s);
            }

            public void setColor(int rgb) {}

            public void setFont(Font font) {}

            public void fillRect(int x, int y, int width, int height) {}
         });
      return lines;
   }

   private void waitFor(List<String> expected) throws InterruptedException
   {
      // Each try repaints, and the final assert repaints again, so a failure shows the text last
      // drawn.
      for (int i = 0; i < 100 && !expected.equals(lines()); i++)
      {
         Thread.sleep(50);
      }
      assertEquals(expected, lines());
   }

   private void waitForCurrent(Displayable expected) throws InterruptedException
   {
      // Compares by identity, matching assertSame below.
      for (int i = 0; i < 100 && display.getCurrent() != expected; i++)
      {
         Thread.sleep(50);
      }
      assertSame(expected, display.getCurrent());
   }

   private static List<String> keyLines(int keyCode, String label, String mapping, String event)
   {
      // Builds the six expected lines; for example, code 50 gives "Keycode: 50", "Label: 2",
      // "Mapping: KEY_NUM2" and "Event: pressed" between the prompt and quit lines.
      return Arrays.asList(PROMPT, "Keycode: " + keyCode, "Label: " + label,
         "Mapping: " + mapping, "Event: " + event, QUIT);
   }

   @Test
   public void startShowsFullScreenCanvasWithPromptAndQuitLinesOnly()
   {
      assertTrue(display.getCurrent() instanceof Canvas);
      assertTrue(display.isFullScreenMode());
      assertEquals(Arrays.asList(PROMPT, QUIT), lines());
   }

   @Test
   public void eachKeyEventShowsCodeLabelMappingAndEvent() throws Exception
   {
      // A digit has no game action on the default device, so its KEY_* name is shown
      display.keyPressed(50);
      waitFor(keyLines(50, "2", "KEY_NUM2", "pressed"));

      // Code -1 is expected to map to the UP game action, so its mapping shows UP.
      display.keyReleased(-1);
      waitFor(keyLines(-1, "UP", "UP", "released"));

      display.keyRepeated(99);
      waitFor(keyLines(99, "c", "<none>", "repeated"));
   }

   @Test
   public void keyZeroEndsTheMIDletWithoutRecordingIt() throws Exception
   {
      MIDlet midlet = MIDletBridge.getCurrentMIDlet();

      display.keyPressed(Canvas.KEY_NUM0);

      // Waits until the bridge reports a different current MIDlet.
      for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
      {
         Thread.sleep(50);
      }
      assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
      // The screen still shows only the prompt and quit lines, so key 0 is not shown as a key.
      assertEquals(Arrays.asList(PROMPT, QUIT), lines());
   }

   @Test
   public void resumeShowsTheSameCanvasWithItsLastKey() throws Exception
   {
      Displayable canvas = display.getCurrent();
      display.keyPressed(50);
      waitFor(keyLines(50, "2", "KEY_NUM2", "pressed"));

      // While paused, another screen takes the display
      access.pauseApp();
      Displayable other = new Canvas()
         {
            protected void paint(Graphics g) {}
         };
      display.setCurrent(other);
      waitForCurrent(other);

      // Restarting must bring back the original canvas with its last key still shown.
      access.startApp();
      waitForCurrent(canvas);
      assertEquals(keyLines(50, "2", "KEY_NUM2", "pressed"), lines());
   }
}
