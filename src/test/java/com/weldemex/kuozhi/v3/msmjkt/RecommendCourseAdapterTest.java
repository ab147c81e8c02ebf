/*
 * Checks RecommendCourseAdapter inside a real RecyclerView under Robolectric: that the second
 * course binds its title and its student count followed by 人在学, and that tapping a row hands that
 * row's position to the click listener.
 */
package com.weldemex.kuozhi.v3.msmjkt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.model.bal.course.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecommendCourseAdapterTest {
    /**
     * Only title and studentNum are set; middlePicture stays null.
     */
    private static Course course(String title, int studentNum) {
        Course course = new Course();
        course.title = title;
        course.studentNum = studentNum;
        return course;
    }

    @Test
    public void bindsCoursesAndReportsTheTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        RecommendCourseAdapter adapter = new RecommendCourseAdapter(activity,
                Arrays.asList(course("素描入门", 8), course("油画基础", 120)));
        List<Integer> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> tapped.add(position));
        list.setAdapter(adapter);
        // Setting the list as the content attaches it to the window so it can be measured; idle
        // then runs the pending layout pass, which creates both rows.
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        // getChildAt counts attached views, which match adapter positions here only because both
        // rows fit without scrolling.
        TextView title = list.getChildAt(1).findViewById(R.id.tv_course_title);
        TextView studentNum = list.getChildAt(1).findViewById(R.id.tv_course_studentNum);
        assertEquals("油画基础", title.getText().toString());
        assertEquals("120人在学", studentNum.getText().toString());
        // The click goes through the row view's own listener, so receiving position 1 shows that
        // the adapter maps the tapped view back to its position.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), tapped);
    }
}
