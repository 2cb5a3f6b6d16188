/*
 * Returns the typed code to the activity that started this one for a result. The text is sent as
 * typed, even when empty; leaving with back sends nothing, so the caller gets Activity's default
 * RESULT_CANCELED.
 */
package net.lanranor.util;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import net.lanranor.R;

/**
 * Stand-in for the camera scanner, which can't run here: the user types the badge's code, and it
 * finishes with RESULT_OK and the code in the extra "captured_text".
 */
public class BarcodeReaderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_reader);
        setTitle(R.string.scanner_title);
        findViewById(R.id.scanner_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so the latest text is returned.
                String code = ((EditText) findViewById(R.id.scanner_code)).getText().toString();
                setResult(RESULT_OK, new Intent().putExtra("captured_text", code));
                finish();
            }
        });
    }
}
