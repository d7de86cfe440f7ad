/*
 * Does for the wallet what AdapterMainActivitySavedRecyclerView does for the saved list: it
 * inflates the same file_item row, shows each name and wires the wallet's own tap and menu
 * listeners. Those listeners get this adapter, through which they reach the files and the
 * WalletActivity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter.WalletItemMenuClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.Adapter.WalletItemClickListener;
import com.bd.hdvideodownloader.allvideos.downloader.MainActivity.WalletActivity;
import com.bd.hdvideodownloader.allvideos.downloader.R;

import java.io.File;
import java.util.List;

/**
 * The wallet's rows, laid out as the saved list's: a tap opens the file, the overflow button
 * opens its menu.
 */
public class AdapterWallet extends RecyclerView.Adapter<AdapterWallet.ViewHolder> {
    public final Context context;
    public final WalletActivity activity;
    /**
     * The snapshot that WalletActivity.refresh took, read by position.
     */
    public final List<File> files;

    public AdapterWallet(Context context, WalletActivity activity, List<File> files) {
        this.context = context;
        this.activity = activity;
        this.files = files;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(files.get(position).getName());
        // Listeners are rebuilt on every bind so that a recycled row acts on its current position.
        holder.itemView.setOnClickListener(new WalletItemClickListener(this, position));
        holder.more.setOnClickListener(new WalletItemMenuClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Adds nothing of its own; it gives this adapter its own holder type while reusing the saved
     * list's name and button lookups.
     */
    public static class ViewHolder extends AdapterMainActivitySavedRecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
