/*
 * Builds a ListView whose row clicks run advert actions and whose header shows a gray prompt
 * ending in a red rate, and rewrites that header later. generateListView stores the header
 * TextView as the list's tag, and updateHeader finds it through that tag, so updateHeader must
 * only receive a list made by generateListView. Both methods build the same two-color text from
 * startFrom and startRate.
 */
package com.baidu.screenlock.floatlock.moneylock.presenter.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.passwordlock.moneylock.util.HuiActionParse;
import com.baidu.screenlock.core.common.advert.AdvertManager;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.baidu.screenlock.floatlock.moneylock.presenter.IMoneyLockActivationPresenter;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class MoneyLockActivationPresenter implements IMoneyLockActivationPresenter {

    final Context mContext;

    public MoneyLockActivationPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public ListView generateListView(String startFrom, String startRate) {
        ListView msgRoom = new ListView(mContext);
        

        msgRoom.setVerticalScrollBarEnabled(false);
        msgRoom.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView adapterView, View view, int position, long id) {

                // The row id is turned into a string and used as the key to fetch the advert,
                // which is then handed to the action parser.
                HuiAdvertItem item = AdvertManager.getAdvertItemById(mContext, id + "");
                HuiActionParse.doAction(mContext, item);
            }
            
        });
        // headerview
        TextView headerViewTextView = new TextView(mContext);
        headerViewTextView.setPadding(DisplayUtils.dipToPx(mContext, 20), DisplayUtils.dipToPx(mContext, 20), 
                0, DisplayUtils.dipToPx(mContext, 5));
        // The rate is colored from its first index in the joined text to the end, so "From" and
        // "5%" give "From 5%" and indexes 5 to 7 turn red. startRate must not be null, because
        // indexOf would throw.
        String fullText = startFrom + " " + startRate;
        headerViewTextView.setTextSize(16);
        headerViewTextView.setTextColor(Color.parseColor("#a8a8a8"));
        SpannableStringBuilder style = new SpannableStringBuilder(fullText);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f95f54")), 
                fullText.indexOf(startRate), fullText.length(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        
        headerViewTextView.setText(style);
        headerViewTextView.setBackgroundColor(Color.parseColor("#efeff4"));
        msgRoom.addHeaderView(headerViewTextView);
        // The tag is how updateHeader later reaches this TextView without the presenter keeping a
        // reference to it.
        msgRoom.setTag(headerViewTextView);
        return msgRoom;
    }

    @Override
    public void updateHeader(ListView listView, String startFrom, String startRate) {
        String fullText = startFrom + " " + startRate;
        SpannableStringBuilder style = new SpannableStringBuilder(fullText);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#f95f54")),
                fullText.indexOf(startRate), fullText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) listView.getTag()).setText(style);
    }

}
