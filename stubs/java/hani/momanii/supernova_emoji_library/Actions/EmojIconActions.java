// Stand-in for SuperNova-Emoji (not served): the emoji button toggles a panel of emojis (the Unicode emoticons block)
// under the root view in place of the keyboard; a tapped emoji is inserted at the cursor of the edit text.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class EmojIconActions {
    /**
     * Only this single emoticons block is offered here, with no recents. The library's panel has
     * several category tabs and a recents page.
     */
    private static final int FIRST_EMOTICON = 0x1F600;
    private static final int LAST_EMOTICON = 0x1F64F;

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private PopupWindow popup;

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                    editText.requestFocus();
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    panel().showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
    }

    private PopupWindow panel() {
        if (popup == null) {
            final List<String> emojis = new ArrayList<>();
            for (int cp = FIRST_EMOTICON; cp <= LAST_EMOTICON; cp++) {
                emojis.add(new String(Character.toChars(cp)));
            }
            GridView grid = new GridView(context);
            grid.setNumColumns(8);
            grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, emojis));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int start = Math.max(editText.getSelectionStart(), 0);
                    int end = Math.max(editText.getSelectionEnd(), 0);
                    editText.getText().replace(Math.min(start, end), Math.max(start, end), emojis.get(position));
                }
            });
            int height = (int) (250 * context.getResources().getDisplayMetrics().density);
            popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        return popup;
    }
}
