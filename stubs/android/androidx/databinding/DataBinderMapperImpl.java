// Stand-in for the class that the data binding compiler writes into an app: it registers the
// app's own mapper (com.norvatra.doctor.DataBinderMapperImpl), which registers the others.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.norvatra.doctor.DataBinderMapperImpl());
    }
}
