package com.lormetec.app.model.HttpModel;

/**
 * Weather answer; nothing calls getWeather.
 */
public class Weather {
}
