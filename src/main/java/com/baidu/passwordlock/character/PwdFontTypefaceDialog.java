/*
 * Shows a dialog that lists up to five .ttf font files found on external storage, each row drawing
 * the caller's sample text in that font, and reports the chosen file's path. The constructor
 * inflates the layout and starts a background thread that walks the storage tree into fontPaths.
 * When the walk ends, the thread posts an empty message, and the handler hides the progress bar
 * and attaches a TypefaceAdapter that reads fontPaths and contentText. A row click passes that
 * row's path to the registered listener and dismisses the dialog.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.passwordlock.view.PwdDialog;
import com.baidu.screenlock.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PwdFontTypefaceDialog extends PwdDialog {

    ProgressBar pbLoadding;
    ListView lvFontTypeface;
    
    TypefaceAdapter typefaceAdapter;
    Context context;
    CharSequence contentText;
    /**
     * Holds absolute .ttf paths filled by the search thread. The adapter reads them only after the
     * handler attaches it, which happens once the walk has finished.
     */
    List fontPaths = new ArrayList();
    OnTypefaceCheckedListener listener;
    /**
     * Created without a Looper argument, so handleMessage runs on the thread that constructed the
     * dialog. The message's what value and contents are ignored.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            pbLoadding.setVisibility(View.GONE);
            typefaceAdapter = new TypefaceAdapter(PwdFontTypefaceDialog.this);
            lvFontTypeface.setAdapter(typefaceAdapter);
        }
        
    };
    
    public PwdFontTypefaceDialog(Context context) {
        super(context);
        this.context = context;
        this.setContentLayout(R.layout.bd_l_dialog_cha_typeface);
        lvFontTypeface = (ListView) findViewById(R.id.cha_font_dialog_typeface_lv);
        lvFontTypeface.setOnItemClickListener(mTypefaceItemClickListener);
        pbLoadding = (ProgressBar) findViewById(R.id.cha_charactor_dialog_typeface_pb);
        searchFontTypeface();
    }
    
    private static final String TAG = "FontTypefaceDialog";
    
    /**
     * Depth-first walk that appends .ttf paths in listFiles order and stops once five are
     * collected. A nested call that reaches five returns, and the size check after it makes every
     * enclosing level return too. A null listing, such as from an unreadable directory, is
     * skipped. The suffix test is case-sensitive, so a path ending in .TTF is not added.
     */
    final void getTypefaceFiles(File file){
        File[] fs = file.listFiles();
        if(fs != null) {
            for(File f : fs ) {
                if(f.isDirectory()){
                    getTypefaceFiles(f);
                    if(fontPaths.size() >= 5){
                        return;
                    }
                } else {
                    if(f.getPath().endsWith(".ttf")){
                        fontPaths.add(f.getAbsolutePath());
                        if(fontPaths.size() == 5){
                            //至多选择5个字体
                            return;
                        }
                        Log.d(TAG, f.getAbsolutePath());
                    }
                }
            }
        }
    }
    
    private void searchFontTypeface(){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // When external storage is not mounted, nothing is searched, but the message is
                // still sent so the progress bar hides and an empty list is shown.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    getTypefaceFiles(Environment.getExternalStorageDirectory());
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }
    
    /**
     * Rows read this text only when they are created, so it needs to be set before the search
     * finishes and the adapter is attached.
     */
    public void setContent(CharSequence cs){
        this.contentText = cs;
    }
    
    class TypefaceAdapter extends BaseAdapter {

        final PwdFontTypefaceDialog dialog;
        
        TypefaceAdapter(PwdFontTypefaceDialog dialog){
            this.dialog = dialog;
        }
        
        @Override
        public int getCount() {
            
            return dialog.fontPaths.size();
        }

        @Override
        public Object getItem(int position) {
            return dialog.fontPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            // The sample text and padding are applied only when a row is first built, so recycled
            // rows keep their existing text. Every call builds a new Typeface from the row's file
            // path.
            if(convertView == null){
                tv = new TextView(dialog.context);
                tv.setText(dialog.contentText);
                tv.setPadding(5, 10, 5, 10);
                convertView = tv;
            } else {
                tv = (TextView)convertView;
            }
            Typeface typeface = Typeface.createFromFile((String)dialog.fontPaths.get(position));
            tv.setTypeface(typeface);
            return convertView;
        }
        
    }
    
    AdapterView.OnItemClickListener mTypefaceItemClickListener = new AdapterView.OnItemClickListener() {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if(listener != null) {
                // getItemAtPosition returns the adapter's getItem value, which is the font's
                // absolute path. The dialog is dismissed whether or not a listener is set.
                listener.onCheck((String) parent.getItemAtPosition(position));
            }
            PwdFontTypefaceDialog.this.dismiss();
        }
    };
    
    public interface OnTypefaceCheckedListener {
        void onCheck(String typefacePath);
    }
    
    public void setOnTypefaceCheckedListener(OnTypefaceCheckedListener listener) {
        this.listener = listener;
    }
}
