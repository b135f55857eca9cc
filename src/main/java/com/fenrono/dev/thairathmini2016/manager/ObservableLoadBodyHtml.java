/*
 * Provides an RxJava OnSubscribe that, on each subscription, downloads one article page, strips
 * page chrome out of the main content column, rewrites image and video URLs to absolute ones,
 * sanitizes the result and wraps it in a full HTML document. The result goes into a BodyHtml
 * together with the title and lead image. It is saved in CacheFiles under a key derived from the
 * content path, then emitted once and followed by onCompleted. A non-successful status or an
 * IOException ends in onError instead. The network call blocks on whatever thread the subscription
 * runs on.
 */
package com.fenrono.dev.thairathmini2016.manager;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;

public class ObservableLoadBodyHtml implements Observable.OnSubscribe<BodyHtml> {

    private String TAG = "TAG ViewPageContent";
    /**
     * A format pattern: %s is replaced by a site path starting with a slash, so the path is
     * appended directly after the host.
     */
    private String BASE_URL = "http://www.thairath.co.th%s";
    private String BASE_URL_IMAGE = "http://www.thairath.co.th%s";
    private String TAG_SIZE_TITLE = "h3";
    private String IMAGE_WIDTH = "100%";
    private String SIZE_VIDEO = "100%";

    String urlContent;
    private BodyHtml bodyHtml;
    /**
     * The url with the length of "/content/" (nine characters) cut from the front, e.g.
     * "/content/12345" gives "12345"; the url is taken to start with that prefix.
     */
    private String kayCache;

    public ObservableLoadBodyHtml(String url) {
        this.urlContent = url;
        bodyHtml = new BodyHtml();
        kayCache = url.substring("/content/".length());
    }

    @Override
    public void call(Subscriber<? super BodyHtml> subscriber) {

        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(String.format(BASE_URL, urlContent))
                .header("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.125 Safari/537.36")
                .build();

        try {
            Response response = okHttpClient.newCall(request).execute();
            if(response.isSuccessful()){

                Document doc = Jsoup.parse(response.body().string());
                // br elements are removed from the whole document before the content column is
                // selected.
                doc.select("br").remove();
                Elements content = doc.select("div[class=col-xs-12 col-sm-8 col-md-8 col-lg-8]");

                doc.select("div[class=ad-box long]").remove();

                content.select("div[class=breadcrumb]").remove();
                // unwrap keeps the children of the main column and drops only the wrapper div; the
                // sidebar column beside it is removed with its contents.
                content.select("div[class=col-xs-12 col-sm-9 col-md-9 col-lg-9 col-sm-push-3 col-md-push-3 col-lg-push-3]").unwrap();
                content.select("div[class=col-xs-12 col-sm-3 col-md-3 col-lg-3 col-sm-pull-9 col-md-pull-9 col-lg-pull-9]").remove();

                content.select("ul[class=social-networks]").remove();
                content.select("div[class=post-meta]").remove();
                content.select("figure").select("div[class=icon-expand]").remove();
                content.select("a[id=full-gallery]").unwrap();
                content.select("style").remove();

                for (Element e : content.select("figure"))
                    e.unwrap();

                String query_title = "h1[class=page-title underline margin-no]";
                String title = content.select(query_title).text();
                try {
                    // empty() clears the heading's children, and first() is null when the page has
                    // no such heading, which raises the NullPointerException caught below;
                    // otherwise an h3 holding the title is added, and the unwrap after the catch
                    // leaves just that h3.
                    content.select(query_title).empty().first().appendElement(TAG_SIZE_TITLE).text(title);
                } catch (NullPointerException e) {
                    // page has no title element
                }
                content.select(query_title).unwrap();
                Element searchFilter = content.select("div[class=search-filter]").first();
                if (searchFilter != null)
                    searchFilter.appendElement("hr");

                String query_medai_object = "img[class=media-object img-responsive]";
                // The getter reads the first matching image's src, and the setter writes the
                // prefixed value to every match, so all such images get the first one's absolute
                // URL.
                content.select(query_medai_object).attr("src", String.format(BASE_URL_IMAGE, content.select(query_medai_object).attr("src")));

                bodyHtml.setTopic(title);
                // Read back after the rewrite, so the stored lead image URL is already absolute.
                bodyHtml.setUrlImage(content.select(query_medai_object).attr("src"));

                // The lead image URL has already been captured above, before this removal.
                content.select("div[class=page-media]").remove();
                content.select(query_medai_object).attr("class", "img-thumbnail");

                Elements img = content.select("img[class=img-responsive]");
                for (Element e : img){
                    // Each image is prefixed from its own src, unlike the media-object images
                    // above.
                    e.attr("src", String.format(BASE_URL_IMAGE, e.attr("src")));
                    e.attributes().put("width", IMAGE_WIDTH);
                }
                img.attr("class","img-thumbnail");

                Element viewed = content.select("div[class=viewed]").first();
                if (viewed != null)
                    viewed.text("ดู " + content.select("div[class=viewed]").text());

                String query_video = "video[class=viewing video-js vjs-default-skin vjs-big-play-centered video-js-fullscreen]";
                content.select(query_video).attr("poster", String.format(BASE_URL_IMAGE, content.select(query_video).attr("poster")));
                Elements eVideo = content.select(query_video);
                for(Element e : eVideo){
                    e.attributes().put("width",SIZE_VIDEO);
                }

                // The base URL serves as base URI so relative links can be checked against the
                // whitelist's allowed protocols, while preserveRelativeLinks keeps them relative
                // in the output; anything the whitelist does not allow is dropped here.
                String contentBody = Jsoup.clean(content.outerHtml(), String.format(BASE_URL, ""), contentWhitelist());
                String footer = "<p><a href=" + doc.location() + ">ที่มา: www.thairath.co.th</a></p><hr>";

                bodyHtml.setBodyHtml(
                        "<!doctype html><html><head><meta charset=\"utf-8\">" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
                        "<link rel=\"stylesheet\" type=\"text/css\" href=\"css/style.css\" />" +
                        "</head><body>" +
                        contentBody + footer +
                        "<div class=\"center-note\">\n" +
                        "<p><b>Note:</b> ผู้พัฒนา Application Thairath Mini ไม่มีส่วนเกี่ยวข้องใดๆกับทางไทยรัฐ</p>\n" +
                        "</div>" +
                        "</body></html>");

                // Saved before emitting, so the cache already holds the page when subscribers
                // receive it.
                CacheFiles.getInstance().save(kayCache, bodyHtml);
                subscriber.onNext(bodyHtml);
                subscriber.onCompleted();
            } else {
                // Non-2xx responses become an IOException carrying the status code and message, so
                // subscribers handle them like network failures.
                subscriber.onError(new IOException("HTTP " + response.code() + " " + response.message()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Extends the relaxed list with hr, video and source elements, lets class, id, width and
     * height through on every tag, and allows only http and https for video and source URLs.
     */
    private static Whitelist contentWhitelist() {
        return Whitelist.relaxed()
                .addTags("hr", "video", "source")
                .addAttributes(":all", "class", "id", "width", "height")
                .addAttributes("video", "src", "poster", "controls", "preload", "data-setup")
                .addAttributes("source", "src", "type")
                .addProtocols("video", "src", "http", "https")
                .addProtocols("video", "poster", "http", "https")
                .addProtocols("source", "src", "http", "https")
                .preserveRelativeLinks(true);
    }
}
