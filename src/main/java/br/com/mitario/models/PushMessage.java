/*
 * Plain holder for a pushed message's text, link and timestamp; the constructor takes url before
 * timestamp.
 */
package br.com.mitario.models;

public class PushMessage {

    public String text;
    public String timestamp;
    public String url;

    public PushMessage(String text, String url, String timestamp) {
        this.text = text;
        this.timestamp = timestamp;
        this.url = url;
    }
}
