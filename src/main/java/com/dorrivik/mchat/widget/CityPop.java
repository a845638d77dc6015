/*
 * builder() creates the dialog that show() and choose() use, so builder() must run before either
 * of them. The left ListView shows the names of list. A tap on the left either ends the pick
 * through choose or rebinds the right ListView to that entry's subArea, and a tap on the right
 * always ends it through choose. choose closes the dialog and then calls the listener, which may
 * be null.
 */
package com.dorrivik.mchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivik.mchat.bean.httpbean.IndustryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom picker over a two-level list (provinces with their subArea cities, or a flat industry
 * list). The left column lists the top level; choosing an entry with sub entries fills the right
 * column, choosing one without reports it at once. The choice goes to
 * PopwindownListener.onProvinceCityNameId(top name, sub name or "", id of the chosen entry).
 */
public class CityPop {
    private final Context context;
    private final List<IndustryBean> list;
    private final PopwindownListener listener;
    private final int type;
    private Dialog dialog;

    /**
     * @param type 0 for the area list, 1 for the industry list (sets the title)
     */
    public CityPop(Context context, List<IndustryBean> list, PopwindownListener listener, int type) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.type = type;
    }

    public CityPop builder() {
        // Screen density, used to turn the dp sizes below into pixels.
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        // Only type 0 gives the area title; any other value gives the industry title.
        title.setText(type == 0 ? "选择地区" : "选择行业");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, (int) (12 * d), 0, (int) (12 * d));
        root.addView(title);

        LinearLayout columns = new LinearLayout(context);
        ListView left = new ListView(context);
        final ListView right = new ListView(context);
        right.setBackgroundColor(Color.parseColor("#F5F5F5"));
        // Width 0 with weight 1 splits the row evenly between the two columns, and both are 320dp
        // tall.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, (int) (320 * d), 1);
        columns.addView(left, half);
        // Takes a copy, so the two columns do not share one LayoutParams object.
        columns.addView(right, new LinearLayout.LayoutParams(half));
        root.addView(columns);

        // names keeps the order of list, so an adapter position is also an index into list, and
        // the click handler below relies on that.
        left.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names(list)));
        left.setOnItemClickListener((parent, view, position, id) -> {
            final IndustryBean top = list.get(position);
            final List<IndustryBean> subs = top.getSubArea();
            // A null or empty subArea makes the entry final: the city name is "" and the id is the
            // top entry's own.
            if (subs == null || subs.isEmpty()) {
                choose(top.getName(), "", top.getId());
                return;
            }
            // Each tap on the left replaces both the adapter and the listener, and both capture
            // that tap's top and subs. A later tap on the right therefore reports the entry chosen
            // last on the left.
            right.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names(subs)));
            // A tap on sub position 2 reports the top name with subs.get(2)'s name and id; the top
            // entry's id is not passed.
            right.setOnItemClickListener((p, v, subPosition, subId) ->
                    choose(top.getName(), subs.get(subPosition).getName(), subs.get(subPosition).getId()));
        });

        dialog = new Dialog(context);
        // Android requires requestWindowFeature to come before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Pins the dialog to the bottom of the screen and stretches it to full width.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public void show() {
        dialog.show();
    }

    private void choose(String provinceName, String cityName, int cityId) {
        // Dismisses first and only then calls the listener, whether or not one was given.
        dialog.dismiss();
        if (listener != null) {
            listener.onProvinceCityNameId(provinceName, cityName, cityId);
        }
    }

    /**
     * Keeps the input order, so positions in the built list match positions in beans.
     */
    private static List<String> names(List<IndustryBean> beans) {
        List<String> names = new ArrayList<>();
        for (IndustryBean bean : beans) {
            names.add(bean.getName());
        }
        return names;
    }

    public interface PopwindownListener {
        void onProvinceCityNameId(String provinceName, String cityName, int cityId);
    }
}
