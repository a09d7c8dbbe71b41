package model;

/**
 * One channel of the API's list. type "yt" plays videoId in the YouTube player; any other type
 * plays embedUrl in the embed player. description is HTML.
 */
public class Channel {
    public String type, videoId, category, name, imageUrl, date, description;
    public String contactName, office, phone, website, sourceUrl, embedUrl;
}
