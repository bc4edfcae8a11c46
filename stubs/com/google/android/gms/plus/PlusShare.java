// Stand-in for play-services-plus 8.4.0 (com.google.android.gms.plus.PlusShare), not served by
// Maven Central: builds a plain share intent addressed to the Google+ app.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");
        private String text = "";
        private Uri contentUrl;

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text == null ? "" : text.toString();
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            contentUrl = uri;
            return this;
        }

        public Intent getIntent() {
            String body = contentUrl == null ? text : (text.isEmpty() ? "" : text + " ") + contentUrl;
            return new Intent(intent).putExtra(Intent.EXTRA_TEXT, body);
        }
    }
}
