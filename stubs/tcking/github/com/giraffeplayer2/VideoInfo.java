// Stand-in for the GiraffePlayer2 video player library, which no registry here serves: what to
// play and how.
package tcking.github.com.giraffeplayer2;

import android.net.Uri;

public class VideoInfo {
    public final Uri uri;
    public String title;
    /** Whether the player shows its top bar. */
    public boolean c;
    public int bgColor;
    /** Whether the player goes full screen. */
    public boolean f;

    public VideoInfo(Uri uri) {
        this.uri = uri;
    }
}
