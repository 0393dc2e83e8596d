/*
 * Exports and restores the app's coupon data and images through a shared backup work folder
 * supplied by PathUtils. Export is staged in steps that subclasses run: initBackupWorkFolder
 * empties the folder, copyTeltetiaImages copies the image folder into its images subfolder, and
 * saveBackupData writes a checksummed JSON snapshot built by createBackupModel. Restore runs the
 * other way. unzipExportFile extracts an archive into the work folder, and restoreData then finds
 * the data file and checks its checksum. It replaces all items and categories in one Realm
 * transaction, copies the images back and restores the last scan time.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;
import android.text.TextUtils;

import app.coupon.notify.AppUtils;
import static logging.AppLogger.Logger;
import app.coupon.notify.PathUtils;
import app.model.BackupCategoryModel;
import app.model.BackupTeltetiaModel;
import app.mycoupon.db.CouponRepository;
import app.mycoupon.db.RealmManager;

import com.selleria.mycoupon.model.backup.BackupCategory;
import com.selleria.mycoupon.model.backup.BackupDataModel;
import com.selleria.mycoupon.model.backup.BackupTeltetiaItem;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

import logging.AppLogger;

public abstract class BackupHelper {
    /**
     * Shared by every step; the constructor sets all three, and subclasses can reach them.
     */
    protected PathUtils folderProvider;
    protected ZipHelper zipHelper;
    protected Context context;

    public BackupHelper(Context context) {
        this.context = context;
        this.zipHelper = new ZipHelper();
        this.folderProvider = PathUtils.getInstance(context);
    }

    /**
     * Returns false without copying when the source is missing, so restoreData fails at its image
     * step for a backup with no images folder; an IOException is printed and also gives false.
     */
    private boolean copyDirectory(File sourceDir, File targetDir) {
        if (!sourceDir.exists()) return false;

        boolean isSuccess = false;
        try {
            FileUtils.copyDirectory(sourceDir, targetDir);
            isSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Replaces all stored data in one Realm transaction. Item category links are cleared first,
     * then items and categories are deleted, new categories are imported, and the map
     * importCategories returns is handed to importItems. Any exception cancels the transaction and
     * returns false, and the Realm is closed in every case.
     */
    private boolean importDatabase(BackupDataModel backupData) {
        if (backupData == null) return false;
        boolean isSuccess = false;

        Realm realm = RealmManager.getRealm(context);
        realm.beginTransaction();

        try {
            RealmResults<BackupTeltetiaModel> teltetiaItemRealmList = CouponRepository.findAllItems(realm);

            for (int i = 0; i < teltetiaItemRealmList.size(); i++) {
                teltetiaItemRealmList.get(i).setCategory(null);
            }

            // 기프티콘 정보 삭제
            CouponRepository.deleteAllItems(realm);

            // 카테고리 삭제
            CouponRepository.deleteAllCategories(realm);

            // 새로운 카테고리 데이터 가져오기
            HashMap categoryMap = CouponRepository.importCategories(realm, backupData.getCategoryItems());

            // 기프티콘 정보 가져오기
            CouponRepository.importItems(realm, backupData.getTeltetiaItemList(), categoryMap);

            // Image 파일 모두 삭제
            File imageFolder = folderProvider.getImageFolder();
            // The image files are deleted before commit, so the copy restoreData makes afterwards
            // fills a cleared folder.
            AppUtils.deleteRecursively(imageFolder);

            folderProvider.getImageFolder();

            isSuccess = true;
            realm.commitTransaction();

        } catch (Exception e) {
            e.printStackTrace();
            realm.cancelTransaction();
        } finally {
            realm.close();
        }

        return isSuccess;
    }

    /**
     * Depth-first search for the folder holding backup_data.mycp, so an archive that wraps its
     * content in extra folders still restores. Entries are visited in listFiles order, and a
     * subdirectory is searched as soon as it is met, so the first match wins: for
     * work/a/backup_data.mycp the result is work/a. A null, missing, non-directory or empty path
     * gives null.
     */
    private File findBackupDataFolder(File dir) {
        if (dir == null) return null;
        if (!dir.exists()) return null;
        if (!dir.isDirectory()) return null;

        File[] fileList = dir.listFiles();
        if (fileList == null || fileList.length == 0) return null;

        File dataFolder = null;
        for (int i = 0; i < fileList.length; i++) {
            File file = fileList[i];
            if (file.isDirectory()) {
                File directory = findBackupDataFolder(file);
                if (directory != null) {
                    dataFolder = directory;
                    break;
                }
            } else {
                if (file.getName().equals("backup_data.mycp")) {
                    dataFolder = dir;
                    break;
                }
            }
        }

        return dataFolder;
    }

    // 백업파일을 내보내기 하기 위해 백업 정보를 수집한다.
    private BackupDataModel createBackupModel() {
        // Read before the Realm opens and stored in the backup so restoreData can put it back.
        long lastBackCheckTime = AppPreferences.getTeltetiaMessageScanLastTime(context);
        // Always written as an empty string.
        String cashReceiptId = "";
        ArrayList<BackupTeltetiaItem> teltetiaItemArrayList = new ArrayList<>();
        ArrayList<BackupCategory> categoryList = new ArrayList<>();

        Realm realm = RealmManager.getRealm(context);

        try {

            RealmResults<BackupTeltetiaModel> itemRealmList = CouponRepository.findAllItems(realm);

            for (int i = 0; i < itemRealmList.size(); i++) {
                BackupTeltetiaItem item = BackupTeltetiaModel.TeltetiaConverter.toBackupItem(itemRealmList.get(i));
                teltetiaItemArrayList.add(item);
            }

            RealmResults<BackupCategoryModel> categoryItemRealmList = CouponRepository.findAllCategories(realm);

            for (int i = 0; i < categoryItemRealmList.size(); i++) {
                BackupCategory category = BackupCategoryModel.CategoryConverter.toBackupCategory(categoryItemRealmList.get(i));
                categoryList.add(category);
            }

            BackupDataModel backupData = new BackupDataModel();

            backupData.setBackupTime(System.currentTimeMillis());
            backupData.setLastCheckTime(lastBackCheckTime);
            backupData.setCashReceiptId(cashReceiptId);

            backupData.setTeltetiaItemList(teltetiaItemArrayList);
            backupData.setCategoryItems(categoryList);
            // Runs last so the checksum is computed after every field and list is set; restoreData
            // recomputes it the same way to check the file.
            backupData.generateCheckSum();

            return backupData;

        } finally {
            // The finally closes the Realm after the model is built or when an exception escapes;
            // the check skips a Realm that is already closed.
            if (!realm.isClosed()) {
                realm.close();
            }
        }
    }

    private String createBackupJson() {
        BackupDataModel backupData = createBackupModel();

        Gson gson = new Gson();
        String json = gson.toJson(backupData);
        return json;
    }

    /**
     * Creates the images subfolder with any missing parents, then copies the app's image folder
     * into it; any IOException is logged and makes the result false.
     */
    protected boolean copyTeltetiaImages() {
        boolean isSuccess = true;

        try {
            File backupWorkFolder = folderProvider.getBackupWorkFolder();
            File targetImageFolder = new File(backupWorkFolder, "images");

            Logger.debug("copyTeltetiaImages >> Path : " + targetImageFolder.getAbsolutePath());

            if (!targetImageFolder.exists()) {
                FileUtils.forceMkdir(targetImageFolder);
            }

            File imageFolder = folderProvider.getImageFolder();
            FileUtils.copyDirectory(imageFolder, targetImageFolder);

        } catch (IOException ex) {
            isSuccess = false;
            AppLogger.error("[Error] copyTeltetiaImages >>" + ex.getMessage());
            ex.printStackTrace();
        }

        return isSuccess;
    }

    // 백업 공간을 초기화 한다.
    protected boolean initBackupWorkFolder() {
        // A missing work folder gives false without deleting anything.
        File backupFolder = folderProvider.getBackupWorkFolder();
        if (!backupFolder.exists()) {
            return false;
        }

        boolean result = true;
        File[] subFileList = backupFolder.listFiles();
        if (subFileList == null) return false;

        for (int i = 0; i < subFileList.length; i++) {
            File deleteFile = subFileList[i];

            Logger.debug("initBackupWorkFolder >> deleteFile : " + deleteFile.getPath());

            // A failed delete marks the result false, but the loop goes on, so every other entry
            // is still attempted.
            if (deleteFile.isDirectory()) {
                if (!AppUtils.deleteRecursively(deleteFile)) {
                    result = false;
                    continue;
                }
            } else {
                if (!deleteFile.delete()) {
                    result = false;
                    continue;
                }
            }
        }

        Logger.debug("initBackupWorkFolder >> forceDelete result subFileSize : " + (backupFolder.listFiles() == null ? "null" : backupFolder.listFiles().length));

        return result;
    }

    // 원하는 데이터를 복원시킨다.
    public boolean restoreData() {
        File targetFolder = findBackupDataFolder(folderProvider.getBackupWorkFolder());
        if (targetFolder == null) {
            Logger.warn("Can not find target folder.");
            return false;
        }

        Logger.debug("restoreDataFromExportData >> targetFolder : " + targetFolder.getAbsolutePath());
        File backupDataFile = new File(targetFolder, "backup_data.mycp");
        File imageFolder = new File(targetFolder, "images");

        String jsonData = AppUtils.readFileToString(backupDataFile);
        BackupDataModel backupData = AppUtils.fromJson(jsonData, BackupDataModel.class);

        // A null parse result stops the restore before any stored data is touched.
        if (backupData == null) {
            Logger.warn("Json Parser is error.");
            return false;
        }

        // CheckSum 검사하여 백업데이터의 유효성 검사를 하자.
        String fileCheckSum = backupData.getCheckSum();
        // The stored checksum was saved above, before this call overwrites it with one computed
        // from the parsed data; the two must be non-empty and equal.
        backupData.generateCheckSum();

        Logger.debug("restoreDataFromExportData >> CheckSum >> Before : " + fileCheckSum);
        Logger.debug("restoreDataFromExportData >> CheckSum >> After  : " + backupData.getCheckSum());

        boolean checkSumResult = (!TextUtils.isEmpty(fileCheckSum) && !TextUtils.isEmpty(backupData.getCheckSum())
                && fileCheckSum.equals(backupData.getCheckSum()));

        Logger.debug("restoreDataFromExportData >> CheckSum >> Check Result : " + checkSumResult);
        if (!checkSumResult) {
            Logger.warn("CheckSum is not valid.");
            return false;
        }

        // Every step above only reads; from here the stored data is replaced.
        if (!importDatabase(backupData)) {
            Logger.warn("exportBackupJson is fail.");
            return false;
        }

        if (!copyDirectory(imageFolder, folderProvider.getImageFolder())) {
            Logger.warn("Image file copy fail.");
            return false;
        }

        // Reached only when both the database import and the image copy succeeded.
        AppPreferences.setTeltetiaMessageScanLastTime(context, backupData.getLastCheckTime());
        return true;
    }

    // 백업 공간에 Backup Data Json 파일을 저장한다.
    protected boolean saveBackupData() {
        // Writes the JSON to "backup_data.mycp" at the work folder root, the file name
        // findBackupDataFolder searches for.
        File backupFolder = folderProvider.getBackupWorkFolder();
        File backupDataFile = new File(backupFolder, "backup_data.mycp");

        boolean isSuccess = AppUtils.saveStringToFile(createBackupJson(), backupDataFile);
        Logger.debug("saveBackupData >> isSaveSuccess : " + isSuccess);

        return isSuccess;
    }

    /**
     * Extracts into the work folder without clearing it first and logs the folder's tree
     * beforehand; only an IOException gives false.
     */
    public boolean unzipExportFile(File exportFile) {
        File targetFolder = folderProvider.getBackupWorkFolder();
        try {
            Logger.debug("unzipExportFile >> exportFile - " + exportFile.getAbsolutePath());
            Logger.debug("unzipExportFile >> workFolder - " + targetFolder.getAbsolutePath());
            Logger.info("FileTree\n" + FileTreeUtils.buildFileTree(targetFolder, 0));

            zipHelper.unzip(exportFile, targetFolder);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
