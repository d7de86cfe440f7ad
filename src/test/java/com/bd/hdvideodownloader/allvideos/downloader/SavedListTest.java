/*
 * Robolectric tests for the saved-files list and the vault screen, driven the way a user would.
 * Before each test the FileProvider cache is cleared, three empty files are put in the saved
 * folder, and the app is started through its launcher. openSavedList and names lay the
 * RecyclerView out so its rows exist. menu fires a row's overflow item straight through the
 * popup's listener. nextActivity takes started intents off the application's queue one at a time,
 * so its calls must follow the clicks in the same order. After each action the tests check both
 * the rows and the files on disk.
 */
package com.bd.hdvideodownloader.allvideos.downloader;

import static com.bd.hdvideodownloader.allvideos.downloader.StartTest.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.MainActivity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletActivity;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SavedListTest {
    private MainActivity main;
    /**
     * Set when JUnit builds the instance, which it does again for each test; the tests compare the
     * list against these two folders on disk.
     */
    private final File saved = CompletedFragment.folder();
    private final File vault = WalletActivity.folder();

    @Before
    public void saveFiles() throws Exception {
        // FileProvider keeps the storage root of the first test that used it; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so reflection is needed to reach it, and the static map
        // would outlive a single test unless it is cleared here.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The folder and files exist before startApp, so the app sees all three whenever it first
        // reads the folder; createNewFile makes empty files and leaves an existing one alone.
        saved.mkdirs();
        for (String name : new String[]{"clip.mp4", "photo.jpg", "song.mp3"}) {
            new File(saved, name).createNewFile();
        }
        // Robolectric does not start activities by itself, so startApp follows the launcher into
        // MainActivity by hand.
        main = startApp();
    }

    private RecyclerView openSavedList() {
        // The click shows the list, but its rows are created only by the layout below; before it,
        // getChildAt would return null.
        main.findViewById(R.id.saved_button).performClick();
        return layOut(main.findViewById(R.id.file_list));
    }

    private static RecyclerView layOut(RecyclerView list) {
        // A RecyclerView binds rows only during a layout pass. Measuring with 0 specs
        // (unspecified, size 0) and laying out in a 1000 by 2000 pixel box gives room for every
        // row these tests make.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        // Laying out again applies any adapter change made since the last pass, so after a delete,
        // rename or hide the names read match the current data, in on-screen order.
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.file_name)).getText().toString());
        }
        return names;
    }

    /** Taps the row's overflow button, then the menu item; returns the dialog it opens, if any. */
    private static AlertDialog menu(RecyclerView list, int row, int item) {
        // Shows the row's popup; ShadowPopupMenu then returns the last popup shown, which is this
        // one.
        list.getChildAt(row).findViewById(R.id.more_button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calling the listener directly takes the place of tapping the item, and the assert
        // requires the app to report the item as handled.
        assertTrue(shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item)));
        // This is the latest dialog ever shown, so for an item that opens none, such as hide or
        // share, it is a stale earlier dialog; callers then ignore it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private Intent nextActivity() {
        // Each call removes one intent from the queue, or gives null if none is left, so calls
        // must match the clicks that started them one for one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void savedListShowsTheFolderAndOpensVideosInThePlayerAndImagesInAChooser() {
        RecyclerView list = openSavedList();
        // The folder holds exactly the three files made in saveFiles, and the rows come out in
        // name order.
        assertEquals(List.of("clip.mp4", "photo.jpg", "song.mp3"), names(list));

        list.getChildAt(0).performClick();
        Intent player = nextActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/*", player.getType());
        assertEquals("clip.mp4", player.getStringExtra(Intent.EXTRA_TITLE));

        list.getChildAt(1).performClick();
        // Row 1, photo.jpg, is an image and goes out through a chooser instead.
        assertIsReadableImage(nextActivity());
    }

    /** An image goes out through a chooser as a content URI that the receiving app may read. */
    private static void assertIsReadableImage(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual view intent in EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", view.getType());
        // A content scheme means the file is shared through a provider rather than as a plain file
        // path.
        assertEquals("content", view.getData().getScheme());
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void savedListMenuDeletesRenamesHidesAndShares() {
        // Each step acts on row 0 and changes which file sits there: clip.mp4 is deleted,
        // photo.jpg is renamed to picture.jpg, picture.jpg is hidden in the vault, and song.mp3 is
        // shared.
        RecyclerView list = openSavedList();
        AlertDialog dialog = menu(list, 0, R.id.delete);
        // The delete runs only when the dialog's own button is pressed.
        dialog.findViewById(R.id.del_button).performClick();
        assertFalse(new File(saved, "clip.mp4").exists());
        assertEquals(List.of("photo.jpg", "song.mp3"), names(list));

        dialog = menu(list, 0, R.id.rename);
        ((TextView) dialog.findViewById(R.id.rename_file_text)).setText("picture.jpg");
        dialog.findViewById(R.id.rename_button).performClick();
        // A successful rename closes the dialog.
        assertFalse(dialog.isShowing());
        assertEquals(List.of("picture.jpg", "song.mp3"), names(list));

        // Hide opens no dialog, so the returned one is ignored; the file moves to the vault folder
        // and leaves the list.
        menu(list, 0, R.id.hide);
        assertTrue(new File(vault, "picture.jpg").exists());
        assertEquals(List.of("song.mp3"), names(list));

        menu(list, 0, R.id.share);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared file travels as EXTRA_STREAM inside the chooser's EXTRA_INTENT.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The URI must carry the app's package name followed by .provider as its authority.
        assertEquals("com.bd.hdvideodownloader.allvideos.downloader.provider", stream.getAuthority());
    }

    @Test
    public void aRenameThatFailsLeavesTheFile() {
        RecyclerView list = openSavedList();
        AlertDialog dialog = menu(list, 0, R.id.rename);
        ((TextView) dialog.findViewById(R.id.rename_file_text)).setText("no/such/folder/clip.mp4");
        dialog.findViewById(R.id.rename_button).performClick();
        // The original file stays, a toast reports the failure, and the list keeps all three rows.
        assertTrue(new File(saved, "clip.mp4").exists());
        assertEquals("Rename failed", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("clip.mp4", "photo.jpg", "song.mp3"), names(list));
    }

    @Test
    public void walletUnhidesAndHasNoFallbackForAudio() throws Exception {
        // a video player is installed, no audio app is
        ComponentName player = new ComponentName("player.app", "player.app.Play");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(player);
        IntentFilter video = new IntentFilter(Intent.ACTION_VIEW);
        video.addCategory(Intent.CATEGORY_DEFAULT);
        video.addDataType("video/*");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(player, video);
        // With the check on, starting an intent that no registered activity resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        RecyclerView list = openSavedList();
        list.getChildAt(2).performClick();
        assertEquals("video/*", nextActivity().getType());
        // Hiding song.mp3 leaves clip.mp4 and photo.jpg. The list is laid out again before the
        // second hide so that row 1 is photo.jpg.
        menu(list, 2, R.id.hide);
        menu(layOut(list), 1, R.id.hide);
        // A file put straight into the vault shows that the wallet lists the folder itself, not
        // only what was hidden during this test.
        new File(vault, "old.mp4").createNewFile();

        main.findViewById(R.id.wallet_button).performClick();
        // The wallet button's intent is taken off the queue and the activity is built here, since
        // Robolectric does not start it.
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, nextActivity()).setup().get();
        list = wallet.findViewById(R.id.file_list);
        assertEquals(List.of("old.mp4", "photo.jpg", "song.mp3"), names(list));
        list.getChildAt(2).performClick();
        // In the wallet the same audio file finds no handler under the check, and the app answers
        // with this toast.
        assertEquals("No application to open file", ShadowToast.getTextOfLatestToast());
        // The check is turned off because the image chooser intent has no registered activity and
        // would otherwise throw.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        list.getChildAt(1).performClick();
        assertIsReadableImage(nextActivity());

        // Hide in the wallet moves the file back to the saved folder, so old.mp4 reappears there
        // and leaves the wallet list.
        menu(list, 0, R.id.hide);
        assertTrue(new File(saved, "old.mp4").exists());
        assertEquals(List.of("photo.jpg", "song.mp3"), names(list));
    }
}
