/*
 * A grid adapter holding 60 fixed swatch colors, parsed from ten rows of six hex strings in row
 * order. Each cell's ColorItem holder is stored as its view tag, so click handlers can reach the
 * check icon. When a cell is bound, the icon shows only if its position equals curSlected, and -1
 * marks none. setCurSlected only stores the value, so the caller must call notifyDataSetChanged;
 * resetCurSelected does both.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.Random;

public class PwdColorPickerAdapter extends BaseAdapter {

    /**
     * A raw list of boxed Integer colors, cast back to Integer wherever it is read.
     */
    private ArrayList colors = new ArrayList();
    private Context context;
    private int curSlected = -1;

    public PwdColorPickerAdapter(Context context) {
        this.context = context;
        initColors();
    }

    private void initColors() {

        String[][] tmp = {

                {"704997", "515daa", "5bbecd", "89cda6", "fdcefc", "fefccd"},
                {"000000", "434343", "666666", "999999", "CCCCCC", "FFFFFF"},
                {"A46A21", "CF8933", "EAA041", "FFBC6B", "FFD6A2", "FFE6C7"},
                {"AA8831", "D5AE49", "F2C960", "FCDA83", "FCE8B3", "FEF1D1"},
                {"74aa3a", "8fcb48", "b8e964", "c2f58f", "d8f0a8", "e6f8c8"},
                {"1A764D", "2A9C68", "3DC789", "68DFA9", "A0EAC9", "C6F3DE"},
                {"1C4587", "285BAC", "3C78D8", "6D9EEB", "A4C2F4", "C9DAF8"},
                {"41236D", "653E9B", "8E63CE", "B694E8", "D0BCF1", "E4D7F5"},
                {"83334C", "B65775", "E07798", "F7A7C0", "FBC8D9", "FCDEE8"},
                {"822111", "AC2B16", "CC3A21", "E66550", "EFA093", "F6C5BE"}

        };

        for (int i = 0; i < tmp.length; i++) {
            for (int j = 0; j < tmp[i].length; j++) {
                // A "#" followed by six hex digits parses to a fully opaque color.
                colors.add(Color.parseColor("#" + tmp[i][j]));
            }
        }

    }

    @Override
    public int getCount() {
        return colors.size();
    }

    public int getCurSelected() {
        return curSlected;
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ColorItem item = null;
        // A new cell inflates the item layout and keeps its holder in the tag; a recycled cell
        // reuses the stored holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.bd_l_view_cha_toolbox_color_item, null);
            item = new ColorItem();
            item.ivColor =(ImageView)convertView.findViewById(R.id.cha_color_iv);
            item.ivIcon = (ImageView) convertView.findViewById(R.id.cha_color_selected_iv);
            convertView.setTag(item);
        } else {
            item = (ColorItem) convertView.getTag();
        }

        if (item != null) {
            item.ivColor.setBackgroundColor(Integer.valueOf((Integer)colors.get(position)));
            // Visibility is set in both directions because a recycled cell may still show the icon
            // from its earlier position.
            if (curSlected == position) {
                item.ivIcon.setVisibility(View.VISIBLE);
            } else {
                item.ivIcon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    public int randomColor() {
        // Picks one of the 60 swatches at random, using a new Random each call.
        return (Integer)colors.get((new Random().nextInt(colors.size())));
    }

    public void resetCurSelected(){
        curSlected = -1;
        notifyDataSetChanged();
    }

    public void setCurSlected(int curSlected) {

        // A value equal to the current one changes nothing.
        if (this.curSlected == curSlected) {
            return;
        }
        this.curSlected = curSlected;
    }

    public class ColorItem {

        public ImageView ivColor;
        public ImageView ivIcon;
    }
}
