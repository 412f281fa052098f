// Stand-in for com.zopim.android.sdk.prechat.ZopimChatActivity (Zopim chat SDK, not served): a plain
// support-chat screen with no agent behind it. It shows the department, the visitor and the tracked
// events, and keeps what the visitor sends in its transcript.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

public class ZopimChatActivity extends Activity {

    private static final String EXTRA_DEPARTMENT = "com.zopim.android.sdk.DEPARTMENT";

    public static void startActivity(Context context, ZopimChat.SessionConfig config) {
        Intent intent = new Intent(context, ZopimChatActivity.class)
                .putExtra(EXTRA_DEPARTMENT, config.getDepartment());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String department = getIntent().getStringExtra(EXTRA_DEPARTMENT);
        setTitle(department);

        StringBuilder header = new StringBuilder("Support: ").append(department);
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        if (visitor != null) {
            header.append("\nVisitor: ").append(visitor.getName())
                    .append(" <").append(visitor.getEmail()).append("> ").append(visitor.getPhoneNumber());
        }
        for (String event : ZopimChat.getTrackedEvents()) {
            header.append("\nEvent: ").append(event);
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView headerView = new TextView(this);
        headerView.setText(header);
        root.addView(headerView);

        ScrollView scroll = new ScrollView(this);
        final TextView transcript = new TextView(this);
        scroll.addView(transcript);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        final EditText input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("Send");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = input.getText().toString().trim();
                if (TextUtils.isEmpty(message)) return;
                transcript.append((transcript.length() > 0 ? "\n" : "") + "Me: " + message);
                input.setText("");
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
