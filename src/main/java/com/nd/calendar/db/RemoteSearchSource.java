package com.nd.calendar.db;

/**
 * The secondary city search. The code names no server for a city search (weather.example only
 * answers a city code's weather), so, like net.api.CityLocator, it answers from the shipped city
 * list.
 */
public class RemoteSearchSource extends LocalSearchSource {
}
