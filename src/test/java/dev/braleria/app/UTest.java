/*
 * Robolectric tests that pin U's helpers at density 2, so every dp argument shows up doubled in
 * pixels. Some tests change the theme and the default time zone, which are shared static state.
 * Each instance captures both when it is constructed, and restore() puts them back after every
 * test, so the results do not depend on test order.
 */
package dev.braleria.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** One test a job of U, then the rules they rest on. Density 2 makes dp and px differ. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class UTest {
    private final Context c = RuntimeEnvironment.getApplication();
    /**
     * JUnit 4 makes a fresh instance per test, so this holds the theme as it stood when that test
     * began.
     */
    private final int theme = U.themeIndex();
    private final TimeZone zone = TimeZone.getDefault();

    @After public void restore() {
        U.setTheme(theme);
        TimeZone.setDefault(zone);
    }

    // ── Jobs ─────────────────────────────────────────────────────────────
    @Test public void colourways() {
        // Expects 3 as the starting index, which holds only because restore() undoes earlier
        // tests' setTheme calls.
        assertEquals(3, U.themeIndex());
        U.setTheme(1);
        assertEquals(1, U.themeIndex());
        assertEquals(0xFF16427A, U.dark());
        assertEquals(0xFF2E77C9, U.primary());
        assertEquals(U.blend(0xFF2E77C9, 0xFFFFFFFF, 0.94f), U.bg1());
        assertEquals(U.blend(0xFF2E77C9, 0xFFFFFFFF, 0.88f), U.soft());
        assertEquals(U.blend(0xFF2E77C9, 0xFFFFFFFF, 0.86f), U.bg2());
        // Worked check of blend: red 0x2E=46 gives 46+(255-46)*0.94=242.46, rounded to 242=0xF2;
        // green 119 gives 246.84, rounded to 247=0xF7; blue 201 gives 251.76, rounded to 252=0xFC.
        assertEquals(0xFFF2F7FC, U.bg1());
    }

    @Test public void text() {
        Typeface f = U.font(c);
        assertNotSame(Typeface.DEFAULT, f);
        // assertSame shows the typeface is loaded once and the same instance is returned on later
        // calls.
        assertSame(f, U.font(c));
        // Density 2: 15 dp is 30 px, and 1.5 dp is exactly 3 px.
        assertEquals(30, U.dp(c, 15));
        assertEquals(3, U.dp(c, 1.5f));
        TextView plain = U.tv(c, "مرحبا", 14, 0xFF112233, false);
        assertEquals("مرحبا", plain.getText().toString());
        assertSame(f, plain.getTypeface());
        // 14 sp at density 2 and the default font scale gives 28 px.
        assertEquals(28f, plain.getTextSize(), 0.01f);
        assertEquals(0xFF112233, plain.getCurrentTextColor());
        assertEquals(6f, plain.getLineSpacingExtra(), 0.01f);
        assertEquals(Typeface.BOLD, U.tv(c, "مرحبا", 14, 0, true).getTypeface().getStyle());
    }

    @Test public void surfaces() {
        GradientDrawable bg = U.bg(0xFF445566, 10, c);
        assertEquals(0xFF445566, bg.getColor().getDefaultColor());
        // The radius argument is in dp: 10 becomes 20 px; likewise 5 becomes 10 below and 8
        // becomes 16.
        assertEquals(20f, bg.getCornerRadius(), 0.01f);
        GradientDrawable grad = U.grad(1, 2, 5, c);
        assertEquals(GradientDrawable.Orientation.TL_BR, grad.getOrientation());
        assertArrayEquals(new int[]{1, 2}, grad.getColors());
        assertEquals(10f, grad.getCornerRadius(), 0.01f);
        GradientDrawable vertical = U.vertical(3, 4, c);
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, vertical.getOrientation());
        assertArrayEquals(new int[]{3, 4}, vertical.getColors());
        // The vertical gradient has no rounding.
        assertEquals(0f, vertical.getCornerRadius(), 0.01f);
        GradientDrawable stroked = U.strokeBg(0xFFFFFFFF, 8, 0xFF00FF00, c);
        assertEquals(16f, stroked.getCornerRadius(), 0.01f);
        assertEquals(2, shadowOf(stroked).getStrokeWidth());
        assertEquals(0xFF00FF00, shadowOf(stroked).getStrokeColor());
        GradientDrawable circle = U.circle(0xFF0000FF, c);
        assertEquals(GradientDrawable.OVAL, circle.getShape());
        assertEquals(0xFF0000FF, circle.getColor().getDefaultColor());
        GradientDrawable ring = U.circleStroke(0xFF0000FF, 0xFFFF0000, c);
        assertEquals(GradientDrawable.OVAL, ring.getShape());
        assertEquals(3, shadowOf(ring).getStrokeWidth());
        assertEquals(0xFFFF0000, shadowOf(ring).getStrokeColor());
    }

    @Test public void widgets() {
        LinearLayout card = U.card(c);
        GradientDrawable cardBg = (GradientDrawable) card.getBackground();
        assertEquals(0xFFFFFFFF, cardBg.getColor().getDefaultColor());
        // Card corners, padding and margin are all checked in pixels, at twice their dp size.
        assertEquals(44f, cardBg.getCornerRadius(), 0.01f);
        assertEquals(0x14000000, shadowOf(cardBg).getStrokeColor());
        assertEquals(30, card.getPaddingLeft());
        assertEquals(26, card.getPaddingTop());
        assertEquals(8f, card.getElevation(), 0.01f);
        LinearLayout.LayoutParams lp = U.cardLp(c);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, lp.width);
        assertEquals(LinearLayout.LayoutParams.WRAP_CONTENT, lp.height);
        assertEquals(20, lp.bottomMargin);

        TextView chip = U.chip(c, "جديد", 0xFF000001, 0xFF000002);
        assertEquals(0xFF000002, ((GradientDrawable) chip.getBackground()).getColor().getDefaultColor());
        assertEquals(21f, chip.getTextSize(), 0.01f);

        // Theme 2's two colours become the button gradient's ends, and its darker end is reused as
        // the ghost button's text colour.
        U.setTheme(2);
        TextView cta = U.cta(c, "حفظ");
        assertArrayEquals(new int[]{0xFF43277A, 0xFF7A4FD1},
                ((GradientDrawable) cta.getBackground()).getColors());
        assertEquals(Typeface.BOLD, cta.getTypeface().getStyle());
        assertEquals(0xFFFFFFFF, cta.getCurrentTextColor());
        assertTrue(cta.isClickable());
        TextView ghost = U.ghost(c, "إلغاء");
        assertEquals(0xFF43277A, ghost.getCurrentTextColor());
        assertEquals(U.LINE, shadowOf((GradientDrawable) ghost.getBackground()).getStrokeColor());
        assertTrue(ghost.isClickable());

        LinearLayout list = new LinearLayout(c);
        list.addView(card);
        U.gap(c, list, 12);
        assertEquals(2, list.getChildCount());
        // gap adds a spacer child rather than a margin; 12 dp gives a 24 px height.
        assertEquals(24, list.getChildAt(1).getLayoutParams().height);
    }

    @Test public void avatars() {
        TextView a = U.avatar(c, "احمد", 40);
        // The name starts with a bare alef, yet the letter shown is the hamza form, following the
        // folding rule tested below.
        assertEquals("أ", a.getText().toString());
        assertArrayEquals(U.avatarColors("احمد"), ((GradientDrawable) a.getBackground()).getColors());
        assertEquals(28f, ((GradientDrawable) a.getBackground()).getCornerRadius(), 0.01f);
        // A size of 40 dp gives an 80 px square.
        assertEquals(80, a.getLayoutParams().width);
        assertEquals(80, a.getLayoutParams().height);
    }

    @Test public void dateAndTimeLabels() {
        long ms = 1710533700000L; // 2024-03-15 20:15 UTC, a Friday
        // Date labels follow the default time zone, so it is pinned to UTC here; restore() resets
        // it.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("الجمعة 15 مارس، 8:15 م", U.when(ms));
        assertEquals("الجمعة 15 مارس", U.dateOnly(ms));
        assertEquals("8:15 م", U.timeOnly(ms));
        // Tokyo is nine hours ahead: the same moment is Saturday morning there.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        assertEquals("السبت 16 مارس، 5:15 ص", U.when(ms));
    }

    @Test public void repeatLabels() {
        // Comparing against both the resource and a literal also pins the resource text itself.
        assertEquals(c.getString(R.string.rep_daily), U.repeatLabel(c, "daily"));
        assertEquals("كل يوم", U.repeatLabel(c, "daily"));
        assertEquals("كل أسبوع", U.repeatLabel(c, "weekly"));
        assertEquals("كل شهر", U.repeatLabel(c, "monthly"));
        assertEquals("مرة واحدة", U.repeatLabel(c, "once"));
    }

    // ── Rules ────────────────────────────────────────────────────────────
    @Test public void setThemeClampsAtBothEnds() {
        // Out-of-range indexes are clamped: 9 becomes 5, the highest index, and -2 becomes 0.
        U.setTheme(9);
        assertEquals(5, U.themeIndex());
        assertEquals(0xFF1F2A33, U.dark());
        U.setTheme(-2);
        assertEquals(0, U.themeIndex());
        assertEquals(0xFF17A97A, U.primary());
    }

    @Test public void blendRoundsEachChannelAndDropsAlpha() {
        // Red channel 0x17=23: 23+(255-23)*0.88=227.16, rounded to 227.
        assertEquals(227, U.blend(0xFF17A97A, 0xFFFFFFFF, 0.88f) >>> 16 & 0xFF);
        // Input alphas are ignored and the result is opaque; 0 and 255 at weight 0.5 give 127.5,
        // which rounds up to 128=0x80.
        assertEquals(0xFF808080, U.blend(0x80000000, 0x40FFFFFF, 0.5f));
        // A weight of 0 returns the first colour unchanged.
        assertEquals(0xFF17A97A, U.blend(0xFF17A97A, 0xFFFFFFFF, 0f));
    }

    @Test public void initialFoldsAlefTrimsAndFallsBack() {
        assertEquals("أ", U.initial("ابراهيم"));
        assertEquals("أ", U.initial("إيمان"));
        assertEquals("أ", U.initial("آمنة"));
        assertEquals("أ", U.initial("أمل"));
        // Surrounding spaces are trimmed before the first letter is taken.
        assertEquals("س", U.initial("  سارة "));
        // Both null and blank input give the same fallback mark.
        assertEquals("؟", U.initial(null));
        assertEquals("؟", U.initial("   "));
    }

    @Test public void avatarColorsHashTheName() {
        // Null still yields a palette, starting with the same green as theme 0's primary.
        assertEquals(0xFF17A97A, U.avatarColors(null)[0]);
        assertEquals(0xFF9B6BE4, U.avatarColors("ab")[0]);
        // assertSame shows the same array instance comes back on each call, so callers share it.
        assertSame(U.avatarColors("سارة"), U.avatarColors("سارة"));
    }

    @Test public void repeatLabelFallsBackToOnce() {
        // Only exact lowercase keys match; unknown, differently cased and null keys all fall back
        // to the one-time label.
        assertEquals("مرة واحدة", U.repeatLabel(c, "yearly"));
        assertEquals("مرة واحدة", U.repeatLabel(c, "Daily"));
        assertEquals("مرة واحدة", U.repeatLabel(c, null));
    }
}
