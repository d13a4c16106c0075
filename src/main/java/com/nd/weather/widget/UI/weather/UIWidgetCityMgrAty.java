/*
 * Screen for picking the widget's city by tapping a hot city, searching, or locating the device.
 * onCreate wires the views and listeners and posts loadHotCities, which lists up to four saved
 * cities ahead of preset hot cities from resources and also sets repository. Tap choices end in
 * saveCity, which appends a query at the next free position and selects it before the screen
 * closes. Location runs on AutoLocateThread or GpsResolveThread, which close the screen on success
 * or send handler message 0 on failure.
 */
package com.nd.weather.widget.UI.weather;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.adapter.HotCityAdapter;
import com.nd.calendar.adapter.SearchResultAdapter;
import com.nd.calendar.common.net.NetworkUtils;
import com.nd.calendar.data.AlmanacRepository;
import com.nd.calendar.data.CitySearcher;
import com.nd.calendar.data.location.LocationRequest;
import com.nd.weather.widget.AppStateUtils;
import com.nd.weather.widget.R;
import com.nd.weather.widget.TimeService;
import com.nd.weather.widget.UI.UIBaseAty;
import com.nd.weather.widget.model.SearchResultItem;
import com.weather.model.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class UIWidgetCityMgrAty extends UIBaseAty implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private GridView hotGrid = null;
	/**
	 * Grid items in display order, saved cities first, then presets; grid taps index this list by
	 * position.
	 */
	private ArrayList<CityInfo> hotCities = new ArrayList<CityInfo>();
	private ListView searchList;
	EditText searchEdit;
	private HotCityAdapter hotCityAdapter;
	/**
	 * Raw list of SearchResultItem built by searchCity and shared with the search adapter and
	 * SearchItemClickListener.
	 */
	ArrayList searchResults;
	/**
	 * Static, so repeated locate taps reuse one toast and only change its text.
	 */
	public static Toast toast;
	/**
	 * Assigned in loadHotCities and also read by AutoLocateThread and saveCity.
	 */
	AlmanacRepository repository;
	/**
	 * Created with the activity, so worker threads send their toast requests through it.
	 */
	Handler handler = new CityMgrHandler(this);
	private CitySearcher citySearcher;

	/**
	 * Saves the city with its own type, then closes the screen.
	 */
	void selectCity(CityInfo cityInfo) {
		saveCity(cityInfo, cityInfo.getType());
		finish();
	}

	/**
	 * A stored located flag leads to AutoLocateThread, which reuses the entry under key 0;
	 * otherwise a fresh location is requested and delivered to LocateResultListener.
	 */
	private void locate() {
		if (AppStateUtils.getInstance(getApplicationContext()).isLocated()) {
			startAutoLocate();
		} else {
			new LocationRequest().requestLocation(this,
					new LocateResultListener(this));
		}
	}

	private void startAutoLocate() {
		Thread t = new AutoLocateThread(this);
		t.start();
	}

	private void bindListeners() {
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchList.setOnItemClickListener(new SearchItemClickListener(this));
		hotGrid.setOnItemClickListener(this);
	}

	void loadHotCities() {
		ArrayList<CityInfo> list = buildHotCities();
		List<WeatherQuery> cities = new ArrayList<WeatherQuery>();
		// Each load clears the located flag, so a later locate tap requests a fresh location.
		AppStateUtils.getInstance(getApplicationContext()).setLocated(false);
		repository = dataProvider.getRepository();
		repository.countItems(cities);

		int size = cities.size();

		if (size > 0) {
			final int num = 4; // 最大显示个数
			// Example: with 6 saved cities start is 2, so indexes 5,4,3,2 are added in that order;
			// with 3 saved, start is 0 and all three are added, last first.
			int start = size > num ? size - num : 0;
			for (int i = size - 1; i >= start; --i) {
				WeatherQuery city = cities.get(i);
				hotCities.add(new CityInfo(city.getName(),
						city.getCode(), city.getProvince()));
				// Drops the matching preset so a saved city is not listed twice.
				removeMatching(list, city);
			}
		}

		hotCityAdapter.setTextSize(16);
		this.hotCityAdapter.setTextColor(getResources()
				.getColor(R.color.navy));
		hotCities.addAll(list);
		hotCityAdapter.setItems(hotCities);
		hotGrid.setAdapter(hotCityAdapter);
	}

	/**
	 * Finds the next free position: max starts at the count and rises past any higher stored
	 * position. Example: positions 0,1,5 give count 3, then 5 is at least 3, so max becomes 6.
	 */
	void saveCity(CityInfo cityInfo, int type) {
		List<WeatherQuery> weatherQueryList = new ArrayList<WeatherQuery>();
		repository.countItems(weatherQueryList);
		int max = weatherQueryList.size();
		for (int i = 0; i < weatherQueryList.size(); ++i) {
			WeatherQuery wQuery = weatherQueryList.get(i);
			if (wQuery.getPosition() >= max) {
				max = wQuery.getPosition() + 1;
			}
		}
		WeatherQuery entity = new WeatherQuery();

		entity.setCode(cityInfo.getCode());
		entity.setName(cityInfo.getName());
		entity.setType(type);
		entity.setProvince(cityInfo.getProvince());
		entity.setLocated(false);
		entity.setPosition(max);
		int ret = repository.save(entity, true);
		// Return codes 1 and -2 both lead on to selecting the saved id; any other code leaves the
		// selection as it was.
		if (ret == 1 || ret == -2) {
			Context ctx = getApplicationContext();
			int id = entity.getId();
			// TimeService.update runs for the id only when selectCityId returns false.
			if (id != -1
					&& !AppStateUtils.getInstance(ctx).selectCityId(id)) {
				TimeService.update(ctx, id, "", false);
			}
		}
	}

	/**
	 * Empty text brings back the hot grid. Otherwise searchResults is refilled with name matches,
	 * then initials matches, then code matches, in that order and without removing repeats across
	 * the three, and a new adapter is set.
	 */
	void searchCity(String keyWords) {

		if (TextUtils.isEmpty(keyWords)) {
			searchList.setVisibility(View.GONE);
			hotGrid.setVisibility(View.VISIBLE);
			return;
		}
		// The searcher is fetched on the first non-empty search.
		if(citySearcher == null ){
			citySearcher = dataProvider.getCitySearcher();
		}

		searchList.setVisibility(View.VISIBLE);
		hotGrid.setVisibility(View.GONE);

		ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
		List<SearchResultItem> results = searchResults;
		results.clear();
		cityInfos.clear();
		citySearcher.search(keyWords, cityInfos);
		appendSearchResults(results, cityInfos);
		// The shared buffer is cleared before each search so each append sees only that search's
		// hits.
		cityInfos.clear();
		citySearcher.searchByInitials(keyWords, cityInfos);
		appendSearchResults(results, cityInfos);
		cityInfos.clear();
		citySearcher.searchByCode(keyWords, cityInfos);
		appendSearchResults(results, cityInfos);
		SearchResultAdapter adapter = new SearchResultAdapter(this, results);
		searchList.setAdapter(adapter);
	}

	/**
	 * Removes only the first preset whose code and name match the saved city's.
	 */
	void removeMatching(List<CityInfo> list, WeatherQuery city) {
		int count = list.size();
		for (int i = 0; i < count; ++i) {
			CityInfo cityInfo = list.get(i);
			if (cityInfo.getCode().equals(city.getCode())
					&& cityInfo.getName().equals(city.getName())) {
				// Breaking right after the removal keeps the loop from indexing past the shrunk
				// list with the stale count.
				list.remove(i);
				break;
			}
		}
	}

	void appendSearchResults(List<SearchResultItem> list,
			List<CityInfo> cities) {
		// Each result is marked not selectable, with the city name as title and the province in
		// parentheses as subtitle.
		boolean ignored = cities.isEmpty();
		if (ignored)
			return;
		int count = cities.size();
		for (int i = 0; i < count; ++i) {
			CityInfo city = cities.get(i);
			SearchResultItem item = new SearchResultItem();
			item.setSelectable(false);
			item.setTitle(city.getName());
			item.setSubtitle("(" + city.getProvince() + ")");
			item.setCityInfo(city);
			list.add(item);
		}
	}

	/**
	 * Pairs names and codes by index, so entries beyond the shorter array are dropped. Example: 10
	 * names and 8 codes give 8 cities. Returns null when the names array is empty.
	 */
	ArrayList<CityInfo> buildHotCities() {
		Resources res = getResources();
		String[] names = res.getStringArray(R.array.hot_city_names);
		String[] codes = res.getStringArray(R.array.hot_city_codes);
		if (names == null || codes == null) {
			return null;
		}

		ArrayList<CityInfo> cities = null;
		if (names.length > 0) {
			cities = new ArrayList<CityInfo>();
		} else {
			return null;
		}

		for (int i = 0; i < codes.length && i < names.length; ++i) {
			cities.add(new CityInfo(names[i], codes[i]));
		}

		return cities;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.widget_city_mgr_back_btn) {
			finish();
		} else if (id == R.id.widget_city_mgr_gps) {
			// Locating is tried only when a network is available; otherwise a no-network toast is
			// shown.
			if (NetworkUtils.isNetworkAvailable(this)) {
				locate();
				String info = getString(R.string.localing_text);
				if (toast == null) {
					toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
				} else {
					toast.setText(info);
				}
				toast.show();
			} else {
				Toast.makeText(this, getString(R.string.no_net_to_local_text),
						Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.widget_city_mgr) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_widget_city_mgr);
		hotGrid = (GridView) findViewById(R.id.widget_city_mgr_hot);
		searchList = (ListView) findViewById(R.id.widget_city_mgr_search_list);
		searchEdit = (EditText) findViewById(R.id.widget_city_mgr_search_edit);
		View parent = findViewById(R.id.widget_city_mgr);
		parent.setBackgroundDrawable(null);
		parent.setOnClickListener(this);
		// Must exist before the first search, since searchCity clears it.
		searchResults = new ArrayList();
		hotCityAdapter = new HotCityAdapter(this);
		searchEdit.requestFocus();
		findViewById(R.id.widget_city_mgr_gps).setOnClickListener(this);
		findViewById(R.id.widget_city_mgr_back_btn).setOnClickListener(this);
		// loadHotCities runs from this post, so repository stays null until it has run.
		searchEdit.post(new LoadHotCitiesTask(this));
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int _id = parent.getId();
		if (_id == R.id.widget_city_mgr_search_list) {
			SearchResultItem item = (SearchResultItem) searchResults
					.get(position);
			selectCity(item.getCityInfo());
		} else if (_id == R.id.widget_city_mgr_hot) {
			// Grid positions match hotCities because the adapter was given that same list.
			CityInfo city = this.hotCities.get(position);
			selectCity(city);
		}
	}
}
