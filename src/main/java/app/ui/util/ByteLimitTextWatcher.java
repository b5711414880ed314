/*
 * Caps an EditText's content at maxBytes bytes counted in GB2312. After every change it encodes
 * the whole text: if it fits, the text becomes lastText; if not, the field is reset to lastText
 * and the cursor goes back to where the edit began.
 */
package app.ui.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 按字节长度限制编辑框输入文本
 */
public class ByteLimitTextWatcher implements TextWatcher {
	/*** 存储允许的最大字节数 */
	public int maxBytes = 1;
	/*** 编辑框 */
	public EditText editText = null;
	/*** 上次正确的输入文本 */
	public String lastText = "";
	/*** 该次修改前的游标位置 */
	public int cursorPos = 0;

	/***
	 * 构造按字节限制输入框输入文本长度的对象
	 * @param maxBytes 最大输入字节数
	 * @param editText 编辑框
	 */
	public ByteLimitTextWatcher(int maxBytes, EditText editText) {
		this.maxBytes = maxBytes;
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (this.editText == null) {
			return;
		}
		String text = this.editText.getText().toString();
		if (text == null) {
			return;
		}
		try {
			// GB2312 takes one byte per ASCII character and two per Chinese character. With
			// maxBytes 4, "ab中" (4 bytes) is kept and "ab中文" (6 bytes) is undone.
			byte[] bytes = text.getBytes("GB2312");
			if (bytes == null || bytes.length == 0) {
				this.lastText = "";
				return;
			}
			if (bytes.length <= this.maxBytes) { // 输入正确，则保存编辑内容
				this.lastText = text;
			} else { // 否则显示上次编辑的正确内容
				this.cursorPos = start;
				// setText runs onTextChanged again, and that nested call keeps lastText because it
				// already fits.
				this.editText.setText(this.lastText);
				// The edit's start can lie past the end of the shorter restored text, so it is
				// clamped first.
				if (this.cursorPos > this.editText.length()) {
					this.cursorPos = this.editText.length();
				}
				this.editText.setSelection(this.cursorPos);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
