package br.com.alberel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stand-in for the device: starts the app as its launcher does (mvn test -Dtest=AppHost, see
 * README), with the feeds from -Dfeeds (default stubs/data), then prints the toolbar title and the
 * texts on the screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        start(new File(System.getProperty("feeds", "stubs/data")));
        Gallery strip = (Gallery) top().getView().findViewById(R.id.galeria_jogos);
        // The strip gets its adapter only when the home feeds load. A failed load means this waits
        // 30 s and fails.
        waitFor(() -> strip.getAdapter() != null);
        View decor = activity.getWindow().getDecorView();
        // Lets the drawer and other animations settle before the texts are printed and the screen
        // captured.
        frames();
        System.out.println("Toolbar: " + title());
        print(decor);
        // Needs a laid-out window: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * Depth first. A hidden view hides its whole subtree, even if its children are visible.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
