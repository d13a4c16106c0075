/*
 * Lists crash report files from the external-storage crash folder, newest first, and mails the
 * full text of a tapped file through SendError.sendMail. onCreate builds the list once through
 * initList into the shared field list. Both CrashAdapt and the item click listener read that field
 * by position, so the row shown and the file opened on a tap stay in step. Rows show a shortened
 * label cut from long file names, while the full name is kept to reopen the file.
 */
package com.baidu.screenlock.settings.feedback;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class LockHomeCheckActivity extends Activity {

	/**
	 * SendError builds this same folder path separately, so a change here must be matched there.
	 */
	public static final String CRASH_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/91zns/crash";
	private ListView listView;
	/**
	 * Filled once in onCreate with CrashInfo entries in display order, and indexed by both the
	 * adapter and the click handler.
	 */
	List list;
	LayoutInflater inflater;

	/**
	 * Returns an empty list when the folder is missing or cannot be listed. For a name longer than
	 * 25 characters, the label is the text between the first and last hyphen:
	 * "aaaa-bbbbbbbbbbbbbbbbbbbb-cccc" (30 characters) gives "bbbbbbbbbbbbbbbbbbbb". Shorter names
	 * are shown unchanged. A long name with no hyphen stops the loop, so files after it are not
	 * listed.
	 */
	private List initList() {
		List list = new LinkedList();
		File path = new File(CRASH_PATH);
		if (path.exists()) {
			File[] files = path.listFiles();
			if (files == null)
				return list;
			// newest files first
			Arrays.sort(files, new Comparator<File>() {

				@Override
				public int compare(File f1, File f2) {
					// Only the sign of the difference is used, so the long is never narrowed to
					// int. A newer file, with the larger timestamp, returns -1 and sorts first.
					long diff = f1.lastModified() - f2.lastModified();
					if (diff == 0)
						return 0;
					else if (diff > 0)
						return -1;
					else
						return 1;
				}

			});
			for (File f : files) {
				String name = f.getName();
				String abbreviation = name;
				if (name.length() > 25) {
					int endIndex = name.lastIndexOf("-");
					if (endIndex == -1)
						break;
					// With exactly one hyphen, start and end are the same index, so
					// substring(start + 1, end) throws; the catch then keeps the full name as the
					// label.
					int startIndex = name.indexOf("-");
					if (startIndex == -1)
						break;
					try {
						abbreviation = name.substring(startIndex + 1, endIndex);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				CrashInfo info = new CrashInfo();
				info.abbreviation = abbreviation;
				info.fileName = name;
				list.add(info);
			}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_list_view);
		
	   TextView tv =	(TextView) findViewById(R.id.guare_top_title_text);
	   tv.setText(R.string.crash_send_to_developer);
		findViewById(R.id.pan_guare_top_left_img).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.feedback_list_view);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Assigned before the adapter is attached, since CrashAdapt reads list from getCount
		// onward.
		list = initList();
		listView.setAdapter(new CrashAdapt());
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes list directly because the adapter shows list in the same
				// order and adds no extra rows.
				File file = new File(CRASH_PATH + "/"
						+ ((CrashInfo) list.get(position)).fileName);
				if (file.exists()) {
					// The file is read in 1024-byte chunks. Any read failure sets content to null,
					// so nothing is mailed rather than a partial text.
					StringBuffer content = new StringBuffer();
					try {
						FileInputStream fInput = new FileInputStream(file);
						byte[] buf = new byte[1024];
						int len = 0;
						while ((len = fInput.read(buf)) != -1) {
							content.append(new String(buf, 0, len));
						}
					} catch (Exception e) {
						e.printStackTrace();
						content = null;
					}
					if (content != null)
						SendError.sendMail(LockHomeCheckActivity.this,
								content.toString());
				}
			}

		});
	}

	/**
	 * Adapter over the outer list, using positions as item ids.
	 */
	class CrashAdapt extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView abbreviation;
			// The row's TextView is stored as the view tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_view_item, null);
				abbreviation = (TextView) convertView
						.findViewById(R.id.file_abbreviation);
				convertView.setTag(abbreviation);
			} else {
				abbreviation = (TextView) convertView.getTag();
			}

			abbreviation
					.setText(((CrashInfo) list.get(position)).abbreviation);
			return convertView;
		}

	}

	/**
	 * abbreviation is the row label; fileName is the bare name inside CRASH_PATH, used to reopen
	 * the file on a tap.
	 */
	static class CrashInfo {
		public String abbreviation;
		public String fileName;
	}

}
