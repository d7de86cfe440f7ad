/*
 * Binds a list of files to rows of file_item, which show each file's name and carry two listeners.
 * The list is the snapshot the fragment passed in, so after a rename or delete the fragment makes
 * a new adapter rather than changing this one. Each listener gets this adapter and a row position,
 * and the adapter's public fields let it reach the file and the fragment. AdapterWallet's
 * ViewHolder extends the nested ViewHolder, so both lists use the same row views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter.SavedItemMenuClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter.SavedItemClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.ui.CompletedFragment;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.util.List;

/**
 * The saved list's rows: a tap opens the file, the overflow button opens its menu.
 */
public class AdapterMainActivitySavedRecyclerView extends RecyclerView.Adapter<AdapterMainActivitySavedRecyclerView.ViewHolder> {
    public final Context context;
    public final CompletedFragment fragment;
    /**
     * Read by adapter position; this class never adds or removes entries.
     */
    public final List<File> files;

    public AdapterMainActivitySavedRecyclerView(Context context, CompletedFragment fragment, List<File> files) {
        this.context = context;
        this.fragment = fragment;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(files.get(position).getName());
        // New listeners are made on every bind because a recycled row has to act on the position
        // it shows now, not on the one it showed before.
        holder.itemView.setOnClickListener(new SavedItemClickListener(this, position));
        holder.more.setOnClickListener(new SavedItemMenuClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Finds the two child views once per row, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final View more;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.file_name);
            more = itemView.findViewById(R.id.more_button);
        }
    }
}
