/*
 * Shows the installed apps among the package names GuideUtil.getSafeSoftwareType returns, and
 * opens a help web page for the one tapped. getSafeSoftwareInfoList keeps only names the
 * PackageManager can resolve. The resulting PackageInfo list in infoList is shared by position
 * between SafeSoftwareAdapter, which reads it through its activity reference, and the click
 * listener. A tap picks a page by package name, logs an analytics event, and shows a toast when no
 * app can open the link.
 */
package com.baidu.screenlock.settings.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.screenlock.R;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.lock.utils.GuideUtil;
import com.nd.hilauncherdev.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SafeSoftwareListActivity extends Activity {
	private ListView listView;
	
	/**
	 * Set once in onCreate before the adapter is attached, and holds PackageInfo objects in
	 * display order.
	 */
	List infoList;
	
	private SafeSoftwareAdapter mAdapter;
	
	/**
	 * Names that are not installed throw NameNotFoundException and are skipped, so the result can
	 * be shorter than the name list, or empty.
	 */
	private List getSafeSoftwareInfoList() {
		List mList = new ArrayList();
		List<String> pkgNameList = GuideUtil.getSafeSoftwareType(this);
		PackageManager pm = getPackageManager();
		PackageInfo packageInfo;
		for(String pkgName : pkgNameList) {
			// Reset on each pass so a failed lookup is not taken for the previous package's info.
			packageInfo = null;
			try {
				packageInfo = pm.getPackageInfo(pkgName, 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			if(packageInfo != null) {
				mList.add(packageInfo);
			}
		}
		
		return mList;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safe_software_list_view);
		
	   TextView tv =	(TextView) findViewById(R.id.guare_top_title_text);
	   tv.setText(R.string.guide_safe_software);
		findViewById(R.id.pan_guare_top_left_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		listView = (ListView) findViewById(R.id.safe_software_list_view);
		infoList = getSafeSoftwareInfoList();
		// The activity is passed twice: once as the owner of infoList and once as the Context that
		// supplies the inflater.
		mAdapter = new SafeSoftwareAdapter(this, this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String pkgName = ((PackageInfo)infoList.get(position)).packageName;
				
				// A default page is used for any package not matched below; five package names
				// each map to their own page.
				Uri uri = Uri.parse("http://www.baidu.com");
				if("com.qihoo360.mobilesafe".equals(pkgName)) {
					uri = Uri.parse("http://faq.example/m/faq/safe_360.html");
				} else if("com.lbe.security".equals(pkgName)) {
					uri = Uri.parse("http://faq.example/m/faq/safe_LEB.html");
				} else if("com.ijinshan.mguard".equals(pkgName)) {
					uri = Uri.parse("http://faq.example/m/faq/safe_jinshan.html");
				} else if("com.tencent.qqpimsecure".equals(pkgName)) {
					uri = Uri.parse("http://faq.example/m/faq/safe_QQ.html");
				} else if("com.cleanmaster.mguard_cn".equals(pkgName)) {
					uri = Uri.parse("http://faq.example/m/faq/safe_liebao.html");
				}
				// The tap is logged with the package name as label before the page opens, so it is
				// recorded even if no app can view the link.
				HiAnalytics.instance(SafeSoftwareListActivity.this).submitEvent(SafeSoftwareListActivity.this, 14082505, pkgName + "");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// When no app can view the URI, a toast is shown instead of letting the exception
				// escape.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					ToastUtil.showToast(getApplicationContext(), getString(R.string.guide_safe_software_no_match));
				}
				
			}
		});
	}
	
	/**
	 * Being static, it reaches infoList only through the activity passed to its constructor.
	 */
	static class SafeSoftwareAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		final SafeSoftwareListActivity activity;
		@SuppressWarnings("deprecation")
		public SafeSoftwareAdapter(SafeSoftwareListActivity activity,Context context) {
			this.activity = activity;
			mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return activity.infoList.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.infoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView appName;
			ImageView appIcon;
			
			
			// Both child views are kept in a ViewCache tag, so recycled rows skip the lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.launcher_store_item,null);
				appIcon = (ImageView) convertView.findViewById(R.id.app_icon);
				appName = (TextView) convertView.findViewById(R.id.app_name);
				ViewCache viewCache = new ViewCache(activity);
				viewCache.appName = appName;
				viewCache.appIcon = appIcon;
				convertView.setTag(viewCache);
			} else {
				
				ViewCache viewCache = (ViewCache) convertView.getTag();
				appName = viewCache.appName;
				appIcon = viewCache.appIcon;
			}
			PackageInfo data = (PackageInfo)activity.infoList.get(position);

			PackageManager pm = activity.getPackageManager();
			
			// A row whose PackageInfo lacks applicationInfo keeps the label and icon a recycled
			// view last showed.
			if(data != null && data.applicationInfo != null) {
				// Label and icon are loaded from the PackageManager on every bind; nothing is
				// cached across rows.
				String name = data.applicationInfo.loadLabel(pm).toString();
				Drawable d = data.applicationInfo.loadIcon(pm);
				
				appIcon.setImageDrawable(d);
				appName.setText(name);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds a row's label and icon views for reuse through the view tag.
	 */
	static class ViewCache {
		public TextView appName;

		public ImageView appIcon;
		
		final SafeSoftwareListActivity activity;
		ViewCache(SafeSoftwareListActivity activity) {
			this.activity = activity;
		}

	}
}
