package rudra.apps.nameonpic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks for the name to put on the picture. Done draws it into textBitmap, which MainActivity
 * turns into a text sticker on RESULT_OK; an empty field is refused.
 */
public class AddTextActivity extends AppCompatActivity {
    public static Bitmap textBitmap;

    private EditText nameText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        nameText = findViewById(R.id.etName);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString();
                if (name.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please enter a name!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                textBitmap = drawText(name);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Draws the text in white with a dark shadow, on a transparent bitmap sized to the text.
     */
    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 0, 0, Color.BLACK);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int margin = 8;
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + 2 * margin, bounds.height() + 2 * margin, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, margin - bounds.left, margin - bounds.top, paint);
        return bitmap;
    }
}
