/*
 * Static colour, font, unit and view-building helpers for screens that draw their UI in code. A
 * single mutable theme index is shared by every colour getter, so dark(), primary() and the
 * blended tints read the colourway in force at the moment of the call. A drawable or view built
 * earlier keeps its old colours until it is rebuilt. The builders stack on one another: tv applies
 * the lazily cached font, chip, cta, ghost and avatar start from tv, and card and ghost take their
 * outlined background from strokeBg, which is built on bg. Every size argument is in dp and is
 * converted to pixels through dp() using the context's display density.
 */
package dev.braleria.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shared UI helpers for the app: palette, typography, and the small helpers
 * that build surfaces (cards, buttons, chips, avatars).
 *
 * Everything is code-drawn (GradientDrawable / shapes); the only asset used
 * here is the font.
 */
public final class U {

    // ── Palette ──────────────────────────────────────────────────────
    public static final int INK        = 0xFF0F1B16;
    public static final int AMBER      = 0xFF92400E;
    public static final int RED        = 0xFFDC2626;
    public static final int CHIP_GRAY    = 0xFFF0F4F2;
    public static final int CHIP_GRAY_TX = 0xFF54655D;

    // Colourways the user can choose between: { dark, primary } per theme.
    public static final int[][] THEMES = {
        { 0xFF0C6B4B, 0xFF17A97A },
        { 0xFF16427A, 0xFF2E77C9 },
        { 0xFF43277A, 0xFF7A4FD1 },
        { 0xFF9C3F17, 0xFFE2833F },
        { 0xFF8A2B57, 0xFFD1548A },
        { 0xFF1F2A33, 0xFF48596B },
    };

    /**
     * Index into THEMES that every colour getter reads; the starting value 3 selects the fourth
     * colourway.
     */
    private static int theme = 3;   // chosen by the user — see setTheme()

    /** Sets the colourway, clamped to the available themes. */
    public static void setTheme(int index) {
        // Out-of-range input is clamped, never rejected: 9 becomes min(5, 9) = 5 and -2 becomes
        // max(0, -2) = 0.
        theme = Math.max(0, Math.min(THEMES.length - 1, index));
    }
    public static int themeIndex() { return theme; }

    // Derived surfaces
    // The pale/soft tones are derived from the theme's own primary so they
    // follow the chosen colourway.  `blend` walks a colour toward white.
    public static int dark()     { return THEMES[theme][0]; }
    public static int primary()  { return THEMES[theme][1]; }
    /**
     * The three tints are ordered from palest to strongest as bg1 (94% white), soft (88%) and bg2
     * (86%).
     */
    public static int soft()     { return blend(primary(), Color.WHITE, 0.88f); }   // light tint
    public static int bg1()      { return blend(primary(), Color.WHITE, 0.94f); }
    public static int bg2()      { return blend(primary(), Color.WHITE, 0.86f); }

    /** amount of {@code to} stirred into {@code from}, 0..1 */
    public static int blend(int from, int to, float amt) {
        // Each RGB channel is interpolated linearly on its own and rounded. For example, a red of
        // 0x17 (23) blended toward 255 at 0.88 gives 23 + 232 × 0.88 = 227.16, which rounds to
        // 227.
        int r1 = Color.red(from),  g1 = Color.green(from),  b1 = Color.blue(from);
        int r2 = Color.red(to),    g2 = Color.green(to),    b2 = Color.blue(to);
        // Color.rgb builds a fully opaque colour, so any alpha in from or to is dropped.
        return Color.rgb(Math.round(r1 + (r2 - r1) * amt),
                         Math.round(g1 + (g2 - g1) * amt),
                         Math.round(b1 + (b2 - b1) * amt));
    }
    /**
     * Unlike the derived tints, these neutrals stay the same whichever theme is chosen.
     */
    public static final int FIELD    = 0xFFF5F9F7;
    public static final int LINE     = 0xFFDCE8E1;   // hairline border
    public static final int SUB      = 0xFF6B7C74;

    // ── Type ───────────────────────────────────────────────────────────
    private static Typeface base;
    public static Typeface font(Context c) {
        // The font is loaded from assets on the first call only and kept in a static field. A
        // failed load caches Typeface.DEFAULT, so the asset is not tried again.
        if (base == null) {
            try { base = Typeface.createFromAsset(c.getAssets(), "fonts/kufi.ttf"); }
            catch (Exception e) { base = Typeface.DEFAULT; }
        }
        return base;
    }

    // ── Units ──────────────────────────────────────────────────────────
    public static int dp(Context c, float v) {
        // Scales by the screen density and rounds to whole pixels. At density 2.0, 15 dp becomes
        // 30 px and 1.5 dp becomes 3 px.
        return Math.round(c.getResources().getDisplayMetrics().density * v);
    }

    // ── Surfaces ────────────────────────────────────────────────────────
    /** Text view in the app font, optionally bold. */
    public static TextView tv(Context c, String s, float sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(s);
        // The single-argument setTextSize treats the value as sp, so the text follows the user's
        // font-scale setting.
        t.setTextSize(sp);
        t.setTextColor(color);
        Typeface f = font(c);
        t.setTypeface(bold ? Typeface.create(f, Typeface.BOLD) : f);
        // Adds 3 dp of extra leading on top of the normal line height (multiplier 1).
        t.setLineSpacing(dp(c, 3), 1f);
        return t;
    }

    public static GradientDrawable bg(int fill, int radiusDp, Context c) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(fill);
        g.setCornerRadius(dp(c, radiusDp));
        return g;
    }

    /** Diagonal gradient fill with rounded corners. */
    public static GradientDrawable grad(int c0, int c1, int radiusDp, Context c) {
        // The first colour sits at the top-left corner and the second at the bottom-right.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{ c0, c1 });
        g.setCornerRadius(dp(c, radiusDp));
        return g;
    }

    /**
     * This gradient has no corner radius, so it fills a square-cornered area.
     */
    public static GradientDrawable vertical(int top, int bottom, Context c) {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{ top, bottom });
    }

    public static GradientDrawable strokeBg(int fill, int radiusDp, int stroke, Context c) {
        GradientDrawable g = bg(fill, radiusDp, c);
        // The stroke is a fixed 1 dp whatever the fill or radius.
        g.setStroke(dp(c, 1), stroke);
        return g;
    }

    public static GradientDrawable circle(int fill, Context c) {
        GradientDrawable g = new GradientDrawable();
        // Without explicit bounds, the oval stretches to the view's size. A non-square view
        // therefore gets an ellipse rather than a circle.
        g.setShape(GradientDrawable.OVAL);
        g.setColor(fill);
        return g;
    }

    public static GradientDrawable circleStroke(int fill, int stroke, Context c) {
        GradientDrawable g = circle(fill, c);
        g.setStroke(dp(c, 1.5f), stroke);
        return g;
    }

    // ── Widgets ─────────────────────────────────────────────────────────
    /** White rounded card container with border + elevation. */
    public static LinearLayout card(Context c) {
        LinearLayout v = new LinearLayout(c);
        v.setOrientation(LinearLayout.VERTICAL);
        // The border is a faint translucent black outline around the white fill, at a 22 dp corner
        // radius.
        v.setBackground(strokeBg(Color.WHITE, 22, 0x14000000, c));
        v.setPadding(dp(c, 15), dp(c, 13), dp(c, 15), dp(c, 13));
        v.setElevation(dp(c, 4));
        return v;
    }

    /** Layout params for a card: full width, wrap height, bottom margin. */
    public static LinearLayout.LayoutParams cardLp(Context c) {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        p.bottomMargin = dp(c, 10);
        return p;
    }

    /** Small rounded label. */
    public static TextView chip(Context c, String text, int fg, int fill) {
        TextView t = tv(c, text, 10.5f, fg, false);
        t.setBackground(bg(fill, 20, c));
        t.setPadding(dp(c, 9), dp(c, 3), dp(c, 9), dp(c, 4));
        return t;
    }

    /** Primary gradient CTA button. */
    public static TextView cta(Context c, String text) {
        TextView b = tv(c, text, 15.5f, Color.WHITE, true);
        b.setGravity(Gravity.CENTER);
        // The gradient colours are read from the current theme once, at creation time.
        b.setBackground(grad(dark(), primary(), 18, c));
        b.setPadding(dp(c, 14), dp(c, 15), dp(c, 14), dp(c, 15));
        b.setClickable(true);
        b.setFocusable(true);
        b.setElevation(dp(c, 7));
        return b;
    }

    /** Secondary outlined button. */
    public static TextView ghost(Context c, String text) {
        TextView b = tv(c, text, 13.5f, dark(), false);
        b.setGravity(Gravity.CENTER);
        b.setBackground(strokeBg(Color.WHITE, 16, LINE, c));
        b.setPadding(dp(c, 12), dp(c, 13), dp(c, 12), dp(c, 13));
        b.setClickable(true);
        b.setFocusable(true);
        return b;
    }

    /** Rounded avatar — initial + gradient chosen by name hash. */
    public static TextView avatar(Context c, String name, int sizeDp) {
        int[] grad = avatarColors(name);
        // Text size and corner radius scale with the avatar. At 40 dp the initial is 15.2 sp and
        // the radius is round(13.6) = 14 dp.
        TextView t = tv(c, initial(name), sizeDp * 0.38f, Color.WHITE, true);
        t.setGravity(Gravity.CENTER);
        t.setBackground(grad(grad[0], grad[1], Math.round(sizeDp * 0.34f), c));
        // These are LinearLayout params. A caller that adds the avatar to another parent type
        // needs to supply matching params.
        t.setLayoutParams(new LinearLayout.LayoutParams(dp(c, sizeDp), dp(c, sizeDp)));
        return t;
    }

    private static final int[][] AVATARS = new int[][]{
        { 0xFF17A97A, 0xFF0C6B4B },
        { 0xFFE4884A, 0xFFC9642A },
        { 0xFF4A8BE4, 0xFF2A63C9 },
        { 0xFF9B6BE4, 0xFF6E3FC9 },
        { 0xFF3FB6A8, 0xFF1E8C80 },
        { 0xFFD96A8A, 0xFFB23F60 },
    };

    public static int[] avatarColors(String name) {
        int h = 0;
        // Uses the same 31-multiplier rolling hash as String.hashCode. "ab" gives 97 × 31 + 98 =
        // 3105, and 3105 % 6 = 3, which selects the fourth pair. A null name hashes to 0 and gets
        // the first pair.
        if (name != null) for (int i = 0; i < name.length(); i++) h = h * 31 + name.charAt(i);
        return AVATARS[Math.abs(h) % AVATARS.length];
    }

    public static String initial(String name) {
        // A null or blank name falls back to the Arabic question mark.
        if (name == null) return "؟";
        // Surrounding whitespace is trimmed first, so " سارة" yields its first letter rather than
        // a space.
        String n = name.trim();
        if (n.length() == 0) return "؟";
        char ch = n.charAt(0);
        // All alef variants are shown as hamza-on-alef; any other first char is kept.
        return (ch == 'ا' || ch == 'أ' || ch == 'إ' || ch == 'آ') ? "أ" : String.valueOf(ch);
    }

    // ── Formatting ──────────────────────────────────────────────────────
    public static String when(long ms) {
        // A new formatter is built on each call and uses the default time zone. The -u-nu-latn
        // extension makes the Egyptian Arabic names print with Latin digits. The pattern gives
        // full weekday, day, short month, an Arabic comma, then a 12-hour time with an AM/PM
        // marker.
        SimpleDateFormat f = new SimpleDateFormat("EEEE d MMM، h:mm a", Locale.forLanguageTag("ar-EG-u-nu-latn"));
        return f.format(new Date(ms));
    }

    public static String dateOnly(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("EEEE d MMM", Locale.forLanguageTag("ar-EG-u-nu-latn"));
        return f.format(new Date(ms));
    }

    public static String timeOnly(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("h:mm a", Locale.forLanguageTag("ar-EG-u-nu-latn"));
        return f.format(new Date(ms));
    }

    /** Repeat-rule label in words; anything unrecognised reads as "once". */
    public static String repeatLabel(Context c, String repeat) {
        // Putting the literal first makes a null repeat safe. Null also falls through to the
        // "once" label.
        if ("daily".equals(repeat)) return c.getString(R.string.rep_daily);
        if ("weekly".equals(repeat)) return c.getString(R.string.rep_weekly);
        if ("monthly".equals(repeat)) return c.getString(R.string.rep_monthly);
        return c.getString(R.string.rep_once);
    }

    /** Vertical gap of N dp added to a list. */
    public static void gap(Context c, LinearLayout into, float dp) {
        View gap = new View(c);
        // A 1 px wide empty view is appended at the end of the list, so its height alone sets the
        // spacing.
        into.addView(gap, new LinearLayout.LayoutParams(1, dp(c, dp)));
    }

    /**
     * The private constructor stops instances from being created, so the class is used only
     * through its static members.
     */
    private U() {}
}
