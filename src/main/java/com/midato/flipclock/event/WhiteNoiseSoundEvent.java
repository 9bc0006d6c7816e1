package com.midato.flipclock.event;

/**
 * Replies of the white noise list, the weather and the banner list. city, weather and
 * temperature are set only for GET_WEATHER_SUCCESS with code 200.
 */
public class WhiteNoiseSoundEvent extends BaseEvent {

    private TYPE type;

    private String city;

    private String weather;

    private String temperature;

    public TYPE getType() {
        return type;
    }

    public void setType(TYPE type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public enum TYPE {
        GET_WHITENOISESOUND_SUCCESS, GET_WEATHER_SUCCESS, GET_BANNER_SUCCESS
    }
}
