// Stands in for the androidx.databinding runtime (not served here): the app-wide mapper DataBindingUtil
// uses, one addMapper per module mapper the app ships.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bramenix.shellmall.DataBinderMapperImpl());
        addMapper(new com.fenronia.mylibrary.DataBinderMapperImpl());
    }
}
