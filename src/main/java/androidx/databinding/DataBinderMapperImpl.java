package androidx.databinding;

/**
 * The mapper databinding-runtime creates by name in DataBindingUtil's static initializer. No
 * artifact contains it: AGP generates it per app. It merges the app's mapper; addMapper also adds
 * the mappers the app's mapper lists in collectDependencies (databinding-adapters' one).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Keep the no-argument constructor, because DataBindingUtil creates this class by name.
   */
  DataBinderMapperImpl() {
    addMapper(new com.sellelia.focusapp.DataBinderMapperImpl());
  }
}
