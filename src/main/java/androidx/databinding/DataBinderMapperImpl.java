/*
 * Construction registers exactly one mapper with the merged base class; any other layout mapper
 * would need its own addMapper call here.
 */
package androidx.databinding;

/**
 * What the data-binding plugin would generate: DataBindingUtil creates this class and asks it for
 * the binding of a layout; it hands the question to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.selleria.mycoupon.DataBinderMapperImpl());
    }
}
