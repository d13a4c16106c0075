/*
 * Implements AlmanacRepository by passing each call to an AlmanacSource that SourceFactory builds
 * once in the constructor with the given callback. save, countItems and exists use the stored
 * application context. load and delete pass on the caller's context, and removeAll uses none.
 */
package com.nd.calendar.data;

import android.content.Context;

import com.calendar.model.WeatherQuery;
import com.nd.calendar.db.AlmanacSource;
import com.nd.calendar.db.ResultCallback;
import com.nd.calendar.db.SourceFactory;

import java.util.List;

public class LocalAlmanacRepository implements AlmanacRepository {
	private Context context;
	private AlmanacSource source = null;
	
	public LocalAlmanacRepository(Context context, ResultCallback callback) {
		// The application context is kept so the repository does not hold a shorter-lived context;
		// the given one is used if that is null.
		this.context = context.getApplicationContext();
		if (this.context == null) {
			this.context = context;
		}
		this.source = SourceFactory.create(this.context, callback);
	}
	
	@Override
	public int save(WeatherQuery query, boolean autoSwitch) {
		return this.source.save(this.context, query, autoSwitch);
	}

	@Override
	public int countItems(List list) {
		return this.source.countItems(this.context, list);
	}

	@Override
	public WeatherQuery load(Context context, int index) {
		return this.source.load(context, index);
	}

	@Override
	public boolean delete(Context context, WeatherQuery city) {
		return this.source.delete(context, city);
	}
	
	@Override
	public boolean exists(WeatherQuery city) {
		return this.source.exists(this.context, city);
	}
	
	@Override
	public boolean removeAll(List list) {
		// Removal goes through the source's separate remover object rather than the source itself.
		return this.source.getRemover().removeAll(list);
	}
}
