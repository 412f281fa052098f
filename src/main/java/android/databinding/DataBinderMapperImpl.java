package android.databinding;

/**
 * The mapper DataBindingUtil loads. It merges the app's mapper with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new br.com.mitario.DataBinderMapperImpl());
  }
}
