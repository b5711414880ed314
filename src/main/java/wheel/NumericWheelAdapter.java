/*
 * Supplies wheel items from the first source that is set: items, formatted with format; then
 * values, as plain decimal text; and otherwise the inclusive range minValue to maxValue. The list
 * constructor leaves the range fields at zero, and no code here sets items.
 */
package wheel;

import java.util.List;
import java.util.Locale;

/** 
 * 数字类型的 adapter
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** 上下限 */
	public int minValue, maxValue;
	
	/** 数字显示的格式 */
	public String format;

	public List<Integer> items;
	public List<Integer> values;

	/**
	 * Constructor
	 * @param minValue the wheel min value
	 * @param maxValue the wheel max value
	 */
	public NumericWheelAdapter(int minValue, int maxValue, String format) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public NumericWheelAdapter(List<Integer> values) {
		this.values = values;
	}

	@Override
	public int getItemsCount() {
		if (items != null) {
			return items.size();
		}
		if (values != null) {
			return values.size();
		}
		// Inclusive range, so 0 to 59 gives 60.
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaxLength() {
		if (items != null) {
			return 2;
		}
		if (values != null) {
			return 4;
		}
		// For example, -5 to 12 gives a largest absolute value of 12, which is 2 digits, plus 1
		// for the minus sign: 3. The list modes return the fixed widths 2 and 4 without looking at
		// their contents.
		int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
		int maxLen = Integer.toString(max).length();
		if (minValue < 0) {
			maxLen++;
		}
		return maxLen;
	}

	@Override
	public String getItem(int index) {
		if (items != null){
			return String.format(Locale.getDefault(), format, items.get(index));
		}
		if (values != null){
			return values.get(index).toString();
		}
		// In range mode an out-of-range index returns null.
		if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            // For example, format "%02d" with minValue 0 and index 5 gives "05"; a null format
            // gives "5".
            return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
		}
		return null;
	}
}
