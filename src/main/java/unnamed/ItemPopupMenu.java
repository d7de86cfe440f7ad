package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

/**
 * A list item's popup menu, handed on to android's PopupMenu. Each click goes to listener.
 */
public class ItemPopupMenu {
    public final PopupMenu popupMenu;
    public final Menu menu;
    public OnMenuItemClickListener listener;

    public ItemPopupMenu(Context context, View anchor) {
        popupMenu = new PopupMenu(context, anchor);
        menu = popupMenu.getMenu();
    }

    public MenuInflater getMenuInflater() {
        return popupMenu.getMenuInflater();
    }

    public void show() {
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }

    public interface OnMenuItemClickListener extends PopupMenu.OnMenuItemClickListener {
    }
}
