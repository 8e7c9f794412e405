/*
 * Callback told which doctor the user tapped in the list.
 */
package doctor.list;

import com.norvatra.doctor.bean.Doctor;

public interface DoctorClickListener {
    void onDoctorClicked(Doctor doctor);
}
