/*
 * Builds a right-to-left column under Robolectric's native graphics: a card holding an avatar, a
 * time label and a repeat chip, then two buttons, all made by U's helpers. It lays the column out
 * at a fixed width, renders it into a bitmap, writes it as a PNG and prints each label's text.
 */
package dev.braleria.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * A screen built from U's helpers, drawn into target/example.png. Run: mvn -q test -Dtest=Example
 * Robolectric is the host here; this does the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Example {

    @Test
    public void draw() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // Set before any helper runs, since colours such as U.dark() and U.soft() are read when
        // each call is made.
        U.setTheme(1);

        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);
        // Right-to-left layout places the card's children from the right edge.
        column.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        column.setBackground(U.vertical(U.bg1(), U.bg2(), c));
        column.setPadding(U.dp(c, 16), U.dp(c, 16), U.dp(c, 16), U.dp(c, 16));

        LinearLayout card = U.card(c);
        TextView avatar = U.avatar(c, "أمينة", 44);
        TextView when = U.tv(c, U.when(1710533700000L), 14, U.INK, true);
        TextView chip = U.chip(c, U.repeatLabel(c, "weekly"), U.dark(), U.soft());
        card.addView(avatar);
        U.gap(c, card, 8);
        card.addView(when);
        U.gap(c, card, 8);
        // -2 is WRAP_CONTENT in both axes, so the chip keeps its own width instead of stretching
        // across the card.
        card.addView(chip, new LinearLayout.LayoutParams(-2, -2));
        column.addView(card, U.cardLp(c));

        U.gap(c, column, 12);
        TextView cta = U.cta(c, "احفظ");
        TextView ghost = U.ghost(c, "إلغاء");
        column.addView(cta, U.cardLp(c));
        column.addView(ghost, U.cardLp(c));

        int width = U.dp(c, 360);
        // Width is fixed exactly and height left unspecified, so the column reports its full
        // content height, which then sizes both the layout and the bitmap.
        column.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        column.layout(0, 0, width, column.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, column.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        column.draw(new Canvas(bitmap));

        File png = new File("target/example.png");
        // FileOutputStream throws if the target directory is missing under the working directory;
        // try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
        // Printing the texts lets the labels be checked without opening the image.
        for (TextView t : new TextView[]{ avatar, when, chip, cta, ghost }) {
            System.out.println("  " + t.getText());
        }
    }
}
