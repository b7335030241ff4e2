// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves:
// the colours of the gallery screens; the stand-in's screen shows none, so only the default theme is kept.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    public static final ThemeConfig DEFAULT = new ThemeConfig();

    private ThemeConfig() {
    }
}
