// Stand-in for the GiraffePlayer2 video player library, which no registry here serves: what to
// play, under the library's field names.
package tcking.github.com.giraffeplayer2;

import android.net.Uri;

public class VideoInfo {
    public final Uri uri;
    /** Title. */
    public String g;
    /** Whether the player shows its top bar. */
    public boolean c;
    /** Background colour. */
    public int l;
    /** Whether the player goes full screen. */
    public boolean f;

    public VideoInfo(Uri uri) {
        this.uri = uri;
    }
}
