/*
 * BaseEvent with two boolean flags, weather_status and music_status, both false until their
 * setters are called; nothing here links one to the other.
 */
package com.midato.flipclock.event;

public class WeatherEvent extends BaseEvent {

    private boolean weather_status;

    private boolean music_status;

    public boolean isMusic_status() {
        return music_status;
    }

    public void setMusic_status(boolean music_status) {
        this.music_status = music_status;
    }

    public boolean isWeather_status() {
        return weather_status;
    }

    public void setWeather_status(boolean weather_status) {
        this.weather_status = weather_status;
    }
}
