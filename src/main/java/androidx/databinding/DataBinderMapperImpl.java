package androidx.databinding;

/**
 * The registry that DataBindingUtil creates in its static initialiser
 * ({@code new androidx.databinding.DataBinderMapperImpl()}); normally generated for the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new vn.briveren.digo.citizens.DataBinderMapperImpl());
    }
}
