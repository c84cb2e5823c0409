/*
 * Lists every file in the app-named folder of the public Pictures directory, newest modification
 * first, and shows each file decoded in a grid cell. The listing is read once in onCreate, so
 * later saves appear only when the screen is created again.
 */
package rudra.apps.nameonpic;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Shows the pictures saved in Pictures/<app name>/, where MainActivity saves, newest first.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        File[] pictures = dir.listFiles();
        // listFiles gives null for a folder that is missing or unreadable, for example before any
        // save. The empty array then gives an empty grid.
        if (pictures == null) {
            pictures = new File[0];
        }
        Arrays.sort(pictures, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Putting b before a gives descending order: a file modified at 2000 ms comes
                // before one modified at 1000 ms.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        GridView gridView = findViewById(R.id.gv_creations);
        gridView.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView picture = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                picture.setAdjustViewBounds(true);
                // decodeFile returns null for a file that is not an image, which leaves that cell
                // blank.
                picture.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return picture;
            }
        });
    }
}
