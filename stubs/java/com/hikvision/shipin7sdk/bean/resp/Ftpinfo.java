// Stand-in for a cloud client SDK response bean (not the original library).
package com.hikvision.shipin7sdk.bean.resp;

public class Ftpinfo {
}
