package com.zalvodex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import testsupport.TestApp;

/**
 * Not a test (its name matches no surefire include): launches the manifest's LAUNCHER activity,
 * saves a PNG of its window and prints the texts on screen. Run it with
 *   mvn -q test -Dtest=ShowApp
 * Optional: -Dshow.qualifiers=+land (or e.g. w411dp-h891dp-xxhdpi), -Dshow.out=path.png
 * The app talks to the server stand-in (stubs/standin/server), started here on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {
  static {
    // An IOException here becomes ExceptionInInitializerError, so the class fails to load instead
    // of running without the server.
    try {
      standin.server.StandInServer.shared();
    } catch (java.io.IOException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  @After
  public void closeScreens() throws Exception {
    TestApp.closeScreens();
  }

  @Test
  public void show() throws Exception {
    // An empty value keeps the @Config qualifiers; a value starting with + is added to them, and
    // either way it is set before the activity is built.
    String qualifiers = System.getProperty("show.qualifiers", "");
    if (!qualifiers.isEmpty()) {
      RuntimeEnvironment.setQualifiers(qualifiers);
    }
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (launch == null) {
      throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
    }
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    try (ActivityController<? extends Activity> controller =
        Robolectric.buildActivity(launcher, launch).setup()) {
      // Runs pending main-looper work so the window is laid out before it is drawn.
      shadowOf(Looper.getMainLooper()).idle();
      View root = controller.get().getWindow().getDecorView();
      // At w360dp-h640dp-xhdpi, twice mdpi density, the screen is 720 × 1280 pixels.
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File out = new File(System.getProperty("show.out", "target/screenshots/launcher.png"));
      // getAbsoluteFile gives a bare file name a parent, so mkdirs has a directory to create.
      out.getAbsoluteFile().getParentFile().mkdirs();
      try (FileOutputStream fos = new FileOutputStream(out)) {
        // PNG is lossless and ignores the quality argument.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
      }
      StringBuilder texts = new StringBuilder();
      collectTexts(root, texts);
      System.out.println("ShowApp: " + launcher.getName() + " " + root.getWidth() + "x" + root.getHeight()
          + " -> " + out.getAbsolutePath());
      System.out.print(texts);
    }
  }

  /**
   * Walks the tree depth-first: a view that is not VISIBLE is skipped with its whole subtree. Each
   * TextView with text, Buttons and EditTexts included, adds its class's simple name and its text.
   */
  private static void collectTexts(View view, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("  [").append(view.getClass().getSimpleName()).append("] ")
          .append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), out);
      }
    }
  }
}
