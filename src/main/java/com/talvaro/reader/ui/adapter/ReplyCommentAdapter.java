/*
 * Renders replies to a comment as one styled line each: the username in blue, then the reply text
 * in grey with emoji markers turned into inline images. The text is HTML-escaped first, then each
 * "[em=" and "]" is rewritten into an img tag. Html.fromHtml then asks the ImageGetter for each
 * tag's source, and the ImageGetter loads a PNG from the app's assets.
 */
package com.talvaro.reader.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvaro.reader.R;
import com.talvaro.reader.bean.ReplayComment;
import com.talvaro.reader.view.recyclerview.adapter.BaseViewHolder;
import com.talvaro.reader.view.recyclerview.adapter.RecyclerArrayAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ReplyCommentAdapter extends RecyclerArrayAdapter<ReplayComment> {

    private Context context;

    public ReplyCommentAdapter(Context context, List<ReplayComment> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_reply_comment_view, parent, false);
        return new ReplyCommentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ReplayComment replayComment = getItem(position);
        final ReplyCommentViewHolder replyCommentViewHolder = (ReplyCommentViewHolder) holder;
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                // Only a bare face name is looked up; any name containing a slash, a backslash or
                // ".." gets no image.
                if (source == null || source.contains("/") || source.contains("\\") || source.contains("..")) {
                    return null;
                }
                // For example, "[em=smile]" yields the source "smile", which is opened as the
                // asset "face.png/smile.png".
                source = source + ".png";
                try {
                    int imageSize =
                            context.getResources()
                                    .getDimensionPixelSize(
                                            R.dimen.view_comment_face_image_size);
                    InputStream faceStream =
                            context
                                    .getResources()
                                    .getAssets()
                                    .open("face.png/" + source);
                    try {
                        drawable = Drawable.createFromStream(faceStream, null);
                    } finally {
                        faceStream.close();
                    }
                    // Icons are sized to half the face dimension plus ten pixels, e.g. 40px gives
                    // 30 by 30.
                    drawable.setBounds(0, 0, imageSize/2+10, imageSize/2+10);
                } catch (IOException e) {
                    // An unreadable asset only prints the stack trace, and getDrawable returns
                    // null for that tag.
                    e.printStackTrace();
                }
                return drawable;
            }
        };
        String speakWho = "";
        speakWho += "<font color='#6E96B2'>" + TextUtils.htmlEncode(String.valueOf(replayComment.getUsername())) + ":" + "</font>";
        // Escaping runs first, so markup characters typed by users show as text, while the img
        // tags inserted afterwards stay active. Every "]" is rewritten, not only one that closes a
        // marker.
        String content = TextUtils.htmlEncode(replayComment.getContents()).replace("[em=", "<img src=\"").replace("]", "\" />");
        speakWho += "<font color='#666666'>" + content + "</font>";
        // Line breaks in the reply become br tags, because fromHtml would otherwise fold them into
        // spaces.
        speakWho = speakWho.replace("\r\n", "<br />");
        Spanned spanned = Html.fromHtml(speakWho, imgGetter, null);
        replyCommentViewHolder.tvReplyComment.setText(spanned);
    }

    protected class ReplyCommentViewHolder extends BaseViewHolder {
        TextView tvReplyComment;

        public ReplyCommentViewHolder(View itemView) {
            super(itemView);
            tvReplyComment = (TextView) itemView.findViewById(R.id.tvReplyComment);
        }
    }
}
